// Stand-in for the SSP ad SDK's logger.
package com.lenovo.ssp.base.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("LenovoSSP", msg);
    }
}
