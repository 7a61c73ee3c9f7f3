/*
 * Builds the sign-in request from three values stored under oauthId, lpsust and realm. needLogin
 * is false, so checkParams does not require an existing user id for it.
 */
package com.valvino.paysdk.request;

import android.text.TextUtils;

import com.valvino.paysdk.network.ApiCode;
import com.valvino.paysdk.network.response.Resp;

/**
 * O认证请求
 */
public class LVOAuthRequest extends LVBaseRequest {

    private LVOAuthRequest() {
    }

    public LVOAuthRequest(String lenovoId, String lenovoToken, String realm) {
        put("oauthId", lenovoId);
        put("lpsust", lenovoToken);
        put("realm", realm);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    /**
     * Each check only detects null, so empty strings pass. Later checks overwrite earlier
     * messages: with oauthId and realm both null, the realm message is returned.
     */
    @Override
    public Resp checkValid() {
        String safeMsg = "";

        if (get("oauthId") == null) {
            safeMsg = "lenovo id 不能为空";
        }

        if (get("lpsust") == null) {
            safeMsg = "lenovo token 不能为空";
        }

        if (get("realm") == null) {
            safeMsg = "realm 不能为空";
        }


        return TextUtils.isEmpty(safeMsg) ? null : ApiCode.generateErrorResp(-1, -1002, safeMsg);
    }

    /**
     * Returns the value stored under oauthId.
     */
    public String getUid() {
        return (String) get("oauthId");
    }

    public String getLenovoToken() {
        return (String) get("lpsust");
    }

    public String getRealm() {
        return (String) get("realm");
    }
}
