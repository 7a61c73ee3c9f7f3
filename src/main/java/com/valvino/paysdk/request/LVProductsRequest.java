/*
 * A deprecated paged product list request that needs no login; checkParams still adds uid when one
 * exists.
 */
package com.valvino.paysdk.request;

import com.valvino.paysdk.network.response.Resp;

/**
 * 获取商品列表
 */
@Deprecated
public class LVProductsRequest extends LVBaseRequest {

    private LVProductsRequest() {

    }

    /**
     * limit and offset are boxed to Integer and sent unchecked.
     */
    public LVProductsRequest(int limit, int offset) {
        put("limit", limit);
        put("offset", offset);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public Resp checkValid() {
        return null;
    }

}
