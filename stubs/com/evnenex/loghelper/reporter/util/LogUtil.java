package com.evnenex.loghelper.reporter.util;

/** Stand-in for the Evnenex SDK's log reporter: writes to the Android log. */
public class LogUtil {
    public static void i(String msg) {
        android.util.Log.i("Evnenex", String.valueOf(msg));
    }
}
