/*
 * Builds the parameters for updating an address: the same fields as adding one, plus its id.
 */
package com.valvino.paysdk.request;

import com.valvino.paysdk.network.response.Resp;

/**
 * Desc:更新收获地址信息
 */
public class LVModifyAddressRequest extends LVBaseRequest {
    private LVModifyAddressRequest() {
    }

    /**
     * Values are stored as given, null included; the key "tell" holds the phone argument.
     */
    public LVModifyAddressRequest(String id,String name, String tell, String postcode, String area, String address, String is_default) {
        put("id", id);
        put("name", name);
        put("tell", tell);
        put("area", area);
        put("address", address);
        put("postcode", postcode);
        put("is_default", is_default);
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public Resp checkValid() {
        //暂时先不做校验
        return null;
    }

}
