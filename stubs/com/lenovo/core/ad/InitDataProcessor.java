// Stand-in for the ad mediation SDK: initialises the ad networks; here they have nothing to initialise and report loaded.
package com.lenovo.core.ad;

import android.content.Context;

import com.lenovo.core.mediation.FailureCallback;

public class InitDataProcessor {
    /** 0: splash ads fetched as normal splash, else full screen. */
    public static int gdtSplashFlag = 0;

    public static void initGdt(Context context, String appId) {
    }

    public static void initKuaishou(Context context, String appId, FailureCallback callback) {
        callback.onLoaded();
    }
}
