package com.alratec.utils;

import com.alratec.communication.utils.Logger;

/**
 * Debug log of the app's screens, under the tag "DebugLog"; d2fileSuper goes to the kept log.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void d(String msg) {
        Logger.d(TAG, msg);
    }

    public static void i(String msg) {
        Logger.i(TAG, msg);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Logger.e(TAG, msg);
    }

    public static void d2fileSuper(String msg) {
        Logger.d2file(TAG, msg);
    }
}
