package com.valvino.paysdk.network;

/**
 * Network settings of the pay SDK's HTTP client.
 */
public class NetWorkService {
    /** User-Agent sent with every pay SDK request. */
    public static String userAgent = "LVPaySDK/1.0 (Android " + android.os.Build.VERSION.RELEASE + ")";
}
