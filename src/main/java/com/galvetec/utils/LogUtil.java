package com.galvetec.utils;

import android.util.Log;

/**
 * Log switches of the galvetec modules: levels below the minimum level are not logged.
 */
public class LogUtil {
    /** Lowest level that is written to the log. */
    private static final int MIN_LEVEL = Log.DEBUG;

    public static boolean isLoggable(int level) {
        return level >= MIN_LEVEL;
    }
}
