/*
 * Holds the OAuth settings that Gson fills from the caller's JSON, so the JSON keys match the
 * field names, including the lowercase directurl.
 */
package com.baidu.duer.smartmate.out;

import android.text.TextUtils;

public class OauthParam {
    String scope; //权限申请
    String appkey;
    String directurl; //授权成功后重定向的url

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getDirectUrl() {
        return directurl;
    }

    public void setDirectUrl(String directUrl) {
        this.directurl = directUrl;
    }

    public boolean isParamEmpty() {
        // scope is not required; a missing appkey or directurl alone fails DuerSDK's check.
        return TextUtils.isEmpty(appkey) || TextUtils.isEmpty(directurl);
    }
}
