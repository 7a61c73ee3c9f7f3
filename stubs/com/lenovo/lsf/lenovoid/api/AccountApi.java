package com.lenovo.lsf.lenovoid.api;

import android.content.Context;

import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.NameInfo;

/**
 * Stand-in for the account service's queries, answered for the one local account: it has no
 * bound phone, no real-name check and no nickname; asked while signed out, the answers carry the
 * error "USS-C0202" (no account).
 */
public class AccountApi {
    private static final String NO_ACCOUNT = "USS-C0202";

    private static boolean online(Context context) {
        return LenovoIDApi.getStatus(context) == LOGIN_STATUS.ONLINE;
    }

    public static AccountResult queryAccountInfo(Context context, String busiid, String busikey) {
        return online(context) ? new AccountResult(LenovoIDApi.LOCAL_USER_NAME, LenovoIDApi.LOCAL_USER_ID, false, null, null)
                : new AccountResult(null, null, false, null, NO_ACCOUNT);
    }

    /** One field of the account: "username" and "userid" are known. */
    public static String getAccountField(Context context, String busiid, String busikey, String accountname, String appname) {
        if (!online(context)) {
            return NO_ACCOUNT;
        }
        return "userid".equals(accountname) ? LenovoIDApi.LOCAL_USER_ID : LenovoIDApi.LOCAL_USER_NAME;
    }

    /** "status_message": "0" not checked for the local account. */
    public static String queryRealNameStatus(Context context, String busiid, String busikey) {
        return online(context) ? "0_" : "-1_" + NO_ACCOUNT;
    }

    public static NameInfo queryNameInfo(Context context, String busiid, String busikey) {
        return new NameInfo(online(context) ? LenovoIDApi.LOCAL_USER_NAME : null, null);
    }
}
