package com.lenovo.smartspeaker.index.utils;

import android.content.Context;
import android.os.Build;

/**
 * Phone details for the exception log.
 */
public class InfoUtils {
    public static String dumpPhoneInfo(Context context) {
        return "brand=" + Build.BRAND + ",model=" + Build.MODEL + ",sdk=" + Build.VERSION.SDK_INT
                + ",package=" + context.getPackageName();
    }
}
