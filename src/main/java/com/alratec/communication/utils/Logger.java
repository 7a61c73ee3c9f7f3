package com.alratec.communication.utils;

import android.util.Log;

/**
 * The app's log. Messages without a tag go under "octopus"; the 2file variants are the messages
 * that the SDK keeps for problem reports and go to the same log.
 */
public class Logger {
    public static final String TAG = "octopus";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d2file(String msg) {
        d(msg);
    }

    public static void d2file(String tag, String msg) {
        d(tag, msg);
    }

    public static void i2file(String msg) {
        i(msg);
    }

    public static void i2file(String tag, String msg) {
        i(tag, msg);
    }

    public static void e2file(String msg) {
        e(msg);
    }

    public static void e2file(String tag, String msg) {
        e(tag, msg);
    }

    public static void d2fileSDVN(String tag, String msg) {
        d(tag, msg);
    }
}
