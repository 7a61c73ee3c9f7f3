package com.alratec.networkconfig.sdk;

import com.alratec.communication.utils.Logger;

/**
 * The log of device pairing (hub finding, soft AP setup, wifi scans), under its own tag; the
 * "2file" calls also go to the app's log file.
 */
public class NetConfigLogger {
    private static final String TAG = "NetConfig";

    public static void d(String msg) {
        Logger.d(TAG, msg);
    }

    public static void i(String msg) {
        Logger.i(TAG, msg);
    }

    public static void e(String msg) {
        Logger.e(TAG, msg);
    }

    public static void i2file(String msg) {
        Logger.i2file(TAG, msg);
    }

    public static void e2file(String msg) {
        Logger.e2file(TAG, msg);
    }
}
