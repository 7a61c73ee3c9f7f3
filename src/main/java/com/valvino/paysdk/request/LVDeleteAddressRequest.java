/*
 * Builds a delete-address request holding a single id, stored under the key "ids".
 */
package com.valvino.paysdk.request;

import com.valvino.paysdk.network.response.Resp;

/**
 * Desc: 删除收获地址
 */
public class LVDeleteAddressRequest extends LVBaseRequest {

    private LVDeleteAddressRequest() {
    }

    public LVDeleteAddressRequest(String id) {
        put("ids", id);
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public Resp checkValid() {
        return null;
    }

}
