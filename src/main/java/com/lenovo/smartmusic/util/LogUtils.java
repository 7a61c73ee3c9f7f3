package com.lenovo.smartmusic.util;

import android.util.Log;

/**
 * Log of the music pages.
 */
public class LogUtils {
    private static final String TAG = "SmartMusic";

    /** Logs a line about a music request or search. */
    public static void search(String msg) {
        Log.d(TAG, msg);
    }
}
