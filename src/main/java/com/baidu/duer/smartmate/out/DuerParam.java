package com.baidu.duer.smartmate.out;

import android.text.TextUtils;

/**
 * The duer account the caller hands in: its client id and secret.
 */
public class DuerParam {
    String clientId;
    String clientSecret;

    public boolean isParamEmpty() {
        return TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret);
    }
}
