package com.facebook.react.bridge;

/**
 * Replaces React Native 0.20.1's Arguments for what the modules here call: that one hands out maps
 * held in its native library (reactnativejni), which cannot load off a device; these maps are Java
 * ones ({@link JavaOnlyMap}).
 */
public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
