package com.calverex.smart.thingpackconfig;

/** Stand-in for the IoT platform's packaging config: no entries, so each answer is the default. */
public final class PackConfig {
    private PackConfig() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }
}
