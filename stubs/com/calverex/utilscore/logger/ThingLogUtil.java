package com.calverex.utilscore.logger;

import android.util.Log;

/** Stand-in for the IoT platform's logger: writes to the Android log. */
public final class ThingLogUtil {
    private ThingLogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
