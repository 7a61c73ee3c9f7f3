package com.baidu.duer.smartmate;

/**
 * Addresses of the voice-assistant cloud the SDK calls. The host is a setting (this machine by
 * default).
 */
public class ApiUrls {
    /** Base address of the OAuth service. */
    public static String OAUTH_HOST = "http://127.0.0.1:8090";
    /** Exchanges an authorization code for an access token. */
    public static String OAUTH_TOKEN_URL = OAUTH_HOST + "/oauth/2.0/token";
}
