/*
 * Builds a paged product request filtered by good_type, with no login requirement and no parameter
 * checks.
 */
package com.valvino.paysdk.request;

import com.valvino.paysdk.network.response.Resp;

/**
 *  获取各个类型的商品列表
 *
 */
public class LVProductsWithTypeRequest extends LVBaseRequest {

    private LVProductsWithTypeRequest(){

    }

    /**
     * A null good_type is still stored as an entry with a null value.
     */
    public LVProductsWithTypeRequest(int limit, int offset,String good_type){
        put("limit",limit);
        put("offset",offset);
        put("good_type",good_type);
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
