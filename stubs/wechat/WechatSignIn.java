package wechat;

import android.content.Context;

/**
 * Stand-in for the WeChat app's sign-in (a user allowing this app to know their WeChat account).
 * There is one local WeChat account; authorize answers its open id (the account as this app
 * sees it) and union id.
 */
public class WechatSignIn {
    public static final String LOCAL_OPEN_ID = "wx-open-local";
    public static final String LOCAL_UNION_ID = "wx-union-local";

    /** Signs the local WeChat account in for this app: {open id, union id}. */
    public static String[] authorize(Context context) {
        return new String[]{LOCAL_OPEN_ID, LOCAL_UNION_ID};
    }
}
