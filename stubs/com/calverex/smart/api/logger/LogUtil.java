package com.calverex.smart.api.logger;

import android.util.Log;

/** Stand-in for the IoT platform's module logger: writes to the Android log. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
