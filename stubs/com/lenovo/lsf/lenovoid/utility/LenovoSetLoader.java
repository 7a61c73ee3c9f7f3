package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

/**
 * Stand-in for the account SDK's settings loader: it goes through the account app only when that
 * app is installed.
 */
public class LenovoSetLoader {
    public static LenovoSetBean load(Context context) {
        LenovoSetBean bean = new LenovoSetBean();
        bean.is_contect_apk = ApkConnector.isUsingApk(context);
        return bean;
    }
}
