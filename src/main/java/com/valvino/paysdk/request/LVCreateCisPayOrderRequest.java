/*
 * Builds the parameters for creating a payment from an order number, a product code and an
 * optional return URL.
 */
package com.valvino.paysdk.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valvino.paysdk.network.ApiCode;
import com.valvino.paysdk.network.response.Resp;

/**
 * 创建CIS支付
 */
public class LVCreateCisPayOrderRequest extends LVBaseRequest {

    private LVCreateCisPayOrderRequest() {
    }

    public LVCreateCisPayOrderRequest(String orderNo,String productCode, @Nullable String returnUrl) {
        put("order_no", orderNo);
        put("product_code", productCode);
        // A null returnUrl is still stored, since HashMap allows null values.
        put("return_url", returnUrl);
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public Resp checkValid() {

        // A non-null result here is passed back by checkParams as the error response.
        return !TextUtils.isEmpty("") ? ApiCode.generateErrorResp(-1, -1002, "") : null;
    }


}
