package com.kugou.kgmusicsdk;

/**
 * Stand-in for the KuGou music SDK: no KuGou service here. It keeps the account it was set up
 * with; sign-in signs in its one local account at once, whose token the cloud stand-in accepts.
 */
public class KGMusicSDK {
    /** The local KuGou account. */
    public static final String LOCAL_USER_ID = "kg-local-1";
    private static final KGMusicSDK SDK = new KGMusicSDK();
    private String mUserId = "";
    private String mToken = "";

    public static KGMusicSDK D() {
        return SDK;
    }

    /** Sets the SDK up for the app with the signed-in account (empty when there is none). */
    public void w(String appId, String appKey, String deviceId, String token, String userId) {
        mToken = token == null ? "" : token;
        mUserId = userId == null ? "" : userId;
    }

    /** Signs the local account in; gives its user id and token. */
    public String[] login() {
        w(null, null, null, "kg-token-" + LOCAL_USER_ID, LOCAL_USER_ID);
        return new String[]{mUserId, mToken};
    }
}
