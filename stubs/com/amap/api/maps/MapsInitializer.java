package com.amap.api.maps;

import android.content.Context;

/**
 * Stand-in for the AMap map SDK, which is not served: it keeps the privacy flags the app hands
 * it; there is no map renderer behind it.
 */
public class MapsInitializer {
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
