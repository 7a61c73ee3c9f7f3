package com.valvino.paysdk;

import android.content.Context;

import com.lenovo.lsf.lenovoid.AccountInfo;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.valvino.paysdk.network.ApiCode;
import com.valvino.paysdk.network.response.Resp;
import com.valvino.paysdk.request.LVBaseRequest;
import com.valvino.paysdk.request.LVOAuthRequest;

/**
 * Pay SDK entry: the app key and SDK version sent with each request, and the user id the OAuth
 * request returned (empty until the user is authenticated).
 */
public class LVPaySDK {
    private static final String VERSION = "1.0";
    private static String appKey = "";
    private static String oauthedUid = "";

    /** Starts the SDK with the key the app is registered under. */
    public static void init(String key) {
        appKey = key;
    }

    /**
     * Authenticates the user by the account token of the request: a token of the signed-in
     * account makes its id the one sent with the requests that need a user. Returns the error, or
     * null once authenticated.
     */
    public static Resp oauth(Context context, LVOAuthRequest request) {
        Resp error = LVBaseRequest.checkParams(request);
        if (error != null) {
            return error;
        }
        AccountInfo account = LenovoIDApi.getAccountInfo(context, request.getLenovoToken(), request.getRealm());
        if (account == null || !account.getUserId().equals(request.getUid())) {
            return ApiCode.generateErrorResp(-1, -1002, "用户认证失败");
        }
        oauthedUid = account.getUserId();
        return null;
    }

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
