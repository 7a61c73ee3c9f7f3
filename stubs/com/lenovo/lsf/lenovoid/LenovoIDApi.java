package com.lenovo.lsf.lenovoid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the account SDK's entry point. It holds one local account; asking for a service
 * ticket (getStData) signs that account in and issues a token, which the app then presents to the
 * cloud (Commander.login). The state lives in the "account_standin" preferences.
 */
public class LenovoIDApi {
    public static final String LENOVOUSER_ONLINE = "online";
    public static final String LENOVOUSER_OFFLINE = "offline";

    /** The one local account. */
    public static final String LOCAL_USER_ID = "10001";
    public static final String LOCAL_USER_NAME = "本机用户";

    private static OnLogoutFinishListener logoutFinishListener;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("account_standin", Context.MODE_PRIVATE);
    }

    public static LOGIN_STATUS getStatus(Context context) {
        return prefs(context).getString("token", null) != null ? LOGIN_STATUS.ONLINE : LOGIN_STATUS.OFFLINE;
    }

    public static String getUserName(Context context) {
        return getStatus(context) == LOGIN_STATUS.ONLINE ? LOCAL_USER_NAME : null;
    }

    /** Signs the local account in (if it is not) and returns its token for the realm. */
    public static String getStData(Context context, String realm, boolean refresh) {
        SharedPreferences p = prefs(context);
        String token = p.getString("token", null);
        if (token == null || refresh) {
            token = "ST-" + LOCAL_USER_ID + "-" + UUID.randomUUID();
            p.edit().putString("token", token).apply();
        }
        return token;
    }

    /** Like getStData, answering through the listener. */
    public static void getStData(Context context, String realm, OnAuthenListener listener, boolean refresh,
                                 OnThirdLoginListener thirdLoginListener) {
        String token = getStData(context, realm, refresh);
        if (listener != null) {
            listener.onFinished(true, token);
        }
    }

    /** The account the token belongs to, or null for another token. */
    public static AccountInfo getAccountInfo(Context context, String st, String realm) {
        if (st == null || !st.equals(prefs(context).getString("token", null))) {
            return null;
        }
        return new AccountInfo(LOCAL_USER_ID, LOCAL_USER_NAME);
    }

    /** The profile of the signed-in account, through the listener. */
    public static void getUkiInfo(Context context, OnUkiInfoListener listener, String apiUrl) {
        UkiInfo uki = getStatus(context) == LOGIN_STATUS.ONLINE
                ? new UkiInfo(LOCAL_USER_NAME, null, "") : new UkiInfo(null, null, "not signed in");
        listener.onUkiInfo(uki);
    }

    /** Signs the local account out: its token is dropped. */
    public static void logout(Context context) {
        prefs(context).edit().remove("token").apply();
    }

    public static void setLogoutFinishListener(OnLogoutFinishListener listener) {
        logoutFinishListener = listener;
    }
}
