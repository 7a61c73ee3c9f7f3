package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for the AMap location SDK, which is not served: it keeps the privacy flags the app
 * hands it; there is no location service behind it.
 */
public class AMapLocationClient {
    public static boolean privacyShown;
    public static boolean privacyContained;
    public static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
