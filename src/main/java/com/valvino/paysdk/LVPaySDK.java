package com.valvino.paysdk;

/**
 * Pay SDK entry: the app key and SDK version sent with each request, and the user id the OAuth
 * request returned (empty until the user is authenticated).
 */
public class LVPaySDK {
    private static final String VERSION = "1.0";
    private static String appKey = "";
    private static String oauthedUid = "";

    public static String getOauthedUid() {
        return oauthedUid;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getVer() {
        return VERSION;
    }
}
