// Stand-in for the ad mediation SDK: log.
package com.lenovo.core.base.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String msg) {
        Log.d("AdMediation", msg);
    }
}
