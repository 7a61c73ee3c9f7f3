/*
 * Builds a payment request from an order number, an optional return URL and whatever the invoice's
 * groupParams does with this map. The LVOrder object is kept for getOrder.
 */
package com.valvino.paysdk.request;

import com.valvino.paysdk.bean.LVInvoice;
import com.valvino.paysdk.bean.LVOrder;
import com.valvino.paysdk.network.response.Resp;

import java.io.Serializable;

/**
 * 支付
 */
public class LVPayRequest extends LVBaseRequest implements Serializable {




    private LVOrder order;

    private LVPayRequest() {
    }

    /**
     * A null order gives an empty order_no. A null invoice throws NullPointerException at the
     * groupParams call.
     */
    public LVPayRequest(LVOrder order,LVInvoice invoice) {
        this.order = order;

        put("order_no", order == null ? "" : order.getOrder_no());

        invoice.groupParams(this);
    }

    public LVPayRequest(LVOrder order,LVInvoice invoice,String return_url) {
        this.order = order;
        put("order_no", order == null ? "" : order.getOrder_no());
        put("return_url",return_url);
        // Called after order_no and return_url are put, so any entries groupParams writes under
        // the same keys replace them.
        invoice.groupParams(this);
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public Resp checkValid() {
        return null;
    }

    public LVOrder getOrder() {
        return order;
    }


}
