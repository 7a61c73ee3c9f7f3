package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for the AMap location SDK, which is not served: it keeps the privacy flags the app
 * hands it; there is no location service behind it, so each start tells the listener that no fix
 * was found (error code NO_LOCATION_SERVICE).
 */
public class AMapLocationClient {
    public static final int NO_LOCATION_SERVICE = 12;
    public static boolean privacyShown;
    public static boolean privacyContained;
    public static boolean privacyAgreed;

    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient() {
    }

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(NO_LOCATION_SERVICE));
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
