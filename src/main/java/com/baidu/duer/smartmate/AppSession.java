package com.baidu.duer.smartmate;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.duer.smartmate.out.Callback;
import com.baidu.duer.smartmate.out.OauthParam;
import com.baidu.duer.smartmate.out.Param;

/**
 * Session of the duer SDK: the application, the host's callback and the checked caller param.
 */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();
    /** The SDK's preferences, and its setting naming the cloud's address (scheme://host:port). */
    public static final String PREFS = "duer_sdk";
    public static final String KEY_API_HOST = "api_host";

    private Application application;
    private Callback callback;
    private Param param;

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        String host = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_API_HOST, null);
        if (!TextUtils.isEmpty(host)) {
            ApiUrls.setHost(host);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    /** Added to the user agent of the SDK's web pages. */
    public String getUserAgentSuffix() {
        return "DuerSDK/1.0";
    }

    /** Signed in once the caller's checked param carries its access token. */
    public boolean isLogin() {
        return param != null && !TextUtils.isEmpty(param.getAccessToken());
    }

    /** Sign-in cookie of the account: the caller's access token, none without sign-in. */
    public String getBduss() {
        return isLogin() ? param.getAccessToken() : null;
    }

    /** OAuth settings of the current param, or null before a param was set. */
    public OauthParam getOauthParam() {
        return param == null ? null : param.getOauth();
    }
}
