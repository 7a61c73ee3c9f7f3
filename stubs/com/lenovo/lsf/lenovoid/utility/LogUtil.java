package com.lenovo.lsf.lenovoid.utility;

import android.util.Log;

/**
 * Stand-in for the account SDK's log; debug and verbose lines only in debug mode.
 */
public class LogUtil {
    private static boolean debug;

    public static void setDebug(boolean mode) {
        debug = mode;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
