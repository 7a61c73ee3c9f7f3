/*
 * Builds a paged order-history request from limit and offset, with no range checks in checkValid.
 */
package com.valvino.paysdk.request;

import com.valvino.paysdk.network.response.Resp;

/**
 * 获取历史订单
 */
public class LVHistoryOrderRequest extends LVBaseRequest {

    private LVHistoryOrderRequest() {
    }

    /**
     * Both values are boxed to Integer and sent as given, negatives included.
     */
    public LVHistoryOrderRequest(int limit, int offset) {
        put("limit", limit);
        put("offset", offset);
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
