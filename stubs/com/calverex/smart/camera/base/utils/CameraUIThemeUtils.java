package com.calverex.smart.camera.base.utils;

/** Stand-in for the IoT platform camera panel's theme: the light theme (0; 1 is the dark one). */
public final class CameraUIThemeUtils {
    private CameraUIThemeUtils() {
    }

    public static int getCurrentThemeId() {
        return 0;
    }
}
