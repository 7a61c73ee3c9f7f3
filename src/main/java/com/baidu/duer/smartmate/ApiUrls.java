package com.baidu.duer.smartmate;

/**
 * Addresses of the voice-assistant cloud the SDK calls. Its host is the "api_host" setting of the
 * SDK's preferences, read when the SDK is initialised.
 */
public class ApiUrls {
    /** Base address of the cloud. */
    public static String OAUTH_HOST = "https://openapi.duer.example";
    /** Exchanges an authorization code for an access token. */
    public static String OAUTH_TOKEN_URL = OAUTH_HOST + "/oauth/2.0/token";
    /** The duer home page of a signed-in caller. */
    public static String HOME_URL = OAUTH_HOST + "/duer/home";
    /** The favourite music page of a device. */
    public static String FAVORITE_URL = OAUTH_HOST + "/duer/favorite";

    static void setHost(String host) {
        OAUTH_HOST = host;
        OAUTH_TOKEN_URL = host + "/oauth/2.0/token";
        HOME_URL = host + "/duer/home";
        FAVORITE_URL = host + "/duer/favorite";
    }
}
