/*
 * Carries an order number for a status check, keeping the LVOrder object for later access through
 * getOrder.
 */
package com.valvino.paysdk.request;

import com.valvino.paysdk.bean.LVOrder;
import com.valvino.paysdk.network.response.Resp;

/**
 * 检查CIS 支付状态
 */
public class LVCheckCisPayStatusRequest extends LVBaseRequest {

    private LVOrder order;

    private LVCheckCisPayStatusRequest() {
    }

    public LVCheckCisPayStatusRequest(LVOrder order) {
        this.order = order;
        // A null order is stored as an empty order_no rather than failing here.
        put("order_no", order == null ? "" : order.getOrder_no());
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public Resp checkValid() {

        return null;
    }

    /**
     * Returns the object passed to the constructor, which may be null.
     */
    public LVOrder getOrder() {
        return order;
    }
}
