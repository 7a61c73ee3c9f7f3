// Replacement of okhttputils' debug log (the library is not served by Maven Central).
package com.zhy.http.okhttp.utils;

import android.util.Log;

public class L {

    public static void d(String msg) {
        Log.d("OkHttp", msg);
    }
}
