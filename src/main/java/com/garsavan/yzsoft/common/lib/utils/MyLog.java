package com.garsavan.yzsoft.common.lib.utils;

import android.util.Log;

/**
 * Log of the glasses SDK under one tag.
 */
public class MyLog {
    private static final String TAG = "YzSoft";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
