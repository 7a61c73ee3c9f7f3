/*
 * Holds a created order, parsed with fastjson from the decrypted response data into one
 * LVWXPayOrder object.
 */
package com.valvino.paysdk.network.response;

import com.alibaba.fastjson.JSON;
import com.valvino.paysdk.bean.LVWXPayOrder;

public class CreateWxOrderResp extends Resp {
    public LVWXPayOrder wxOrder;

    @Override public void formatBean() {
        // Stays null if data was empty, since formatBean is then never called.
        wxOrder = JSON.parseObject(decodeData, LVWXPayOrder.class);
    }
}
