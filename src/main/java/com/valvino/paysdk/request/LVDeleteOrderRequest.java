/*
 * Builds a delete-order request holding one order number, stored under the key order_no.
 */
package com.valvino.paysdk.request;

import com.valvino.paysdk.network.response.Resp;

/**
 * 删除订单
 */
public class LVDeleteOrderRequest extends LVBaseRequest {

    public LVDeleteOrderRequest(String orderNo) {
        put("order_no", orderNo);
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
