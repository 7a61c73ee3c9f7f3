package com.calverex.smart.camera.utils;

import android.util.Log;

/** Stand-in for the IoT platform camera SDK's logger: writes to the Android log. */
public final class L {
    private L() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
