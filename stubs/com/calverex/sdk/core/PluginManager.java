package com.calverex.sdk.core;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the IoT platform SDK's plugin registry: plugins the host put in, by interface. */
public final class PluginManager {
    private static final Map<Class<?>, Object> PLUGINS = new HashMap<>();

    private PluginManager() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T service(Class<T> type) {
        return (T) PLUGINS.get(type);
    }

    /** Puts a plugin in, as the platform does when it loads one. */
    public static synchronized <T> void registerService(Class<T> type, T plugin) {
        PLUGINS.put(type, plugin);
    }
}
