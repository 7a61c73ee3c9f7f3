// Stand-in for the voice agent SDK's logger: writes to android.util.Log.
package com.doubaosdk.doubaoagentsdk.utils;

import android.util.Log;

public class SobLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
