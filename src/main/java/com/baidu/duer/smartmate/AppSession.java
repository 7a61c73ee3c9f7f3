package com.baidu.duer.smartmate;

import android.app.Application;

import com.baidu.duer.smartmate.out.Callback;
import com.baidu.duer.smartmate.out.OauthParam;
import com.baidu.duer.smartmate.out.Param;

/**
 * Session of the duer SDK: the application, the host's callback and the checked caller param.
 */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    private Application application;
    private Callback callback;
    private Param param;

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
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

    /** The session has no account sign-in of its own. */
    public boolean isLogin() {
        return false;
    }

    /** Sign-in cookie of the account (none without sign-in). */
    public String getBduss() {
        return null;
    }

    /** OAuth settings of the current param, or null before a param was set. */
    public OauthParam getOauthParam() {
        return param == null ? null : param.getOauth();
    }
}
