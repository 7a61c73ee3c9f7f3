package com.calverex.utilscore.config;

/** Stand-in for the IoT platform's app configuration: a release build. */
public final class ThingAppConfig {
    private ThingAppConfig() {
    }

    public static boolean isDebug() {
        return false;
    }
}
