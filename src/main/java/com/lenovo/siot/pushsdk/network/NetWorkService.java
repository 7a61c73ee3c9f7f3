package com.lenovo.siot.pushsdk.network;

/**
 * Network settings of the push SDK's HTTP client.
 */
public class NetWorkService {
    /** User-Agent sent with every push SDK request. */
    public static String userAgent = "LvPushSDK/1.0 (Android " + android.os.Build.VERSION.RELEASE + ")";
}
