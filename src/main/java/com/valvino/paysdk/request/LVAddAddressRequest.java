/*
 * Builds the parameters for adding a delivery address, one map entry per constructor argument.
 * checkValid adds no rules of its own.
 */
package com.valvino.paysdk.request;

import com.valvino.paysdk.network.response.Resp;

/**
 * Desc:添加一个收获地址
 */
public class LVAddAddressRequest extends LVBaseRequest {

    /**
     * Private so that the request can be built only through the constructor with arguments.
     */
    private LVAddAddressRequest() {
    }

    /**
     * Arguments are stored as given, null included. The key "tell" holds the phone argument.
     */
    public LVAddAddressRequest(String name, String tell, String postcode, String area, String address, String is_default) {
        put("name", name);
        put("tell", tell);
        put("area", area);
        put("address", address);
        put("postcode", postcode);
        put("is_default", is_default);
    }

    /**
     * Login is required, so checkParams rejects the request when no user id has been
     * authenticated.
     */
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
