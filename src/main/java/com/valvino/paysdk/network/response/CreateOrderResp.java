/*
 * Holds a created order, parsed with fastjson from the decrypted data into one LVOrder.
 */
package com.valvino.paysdk.network.response;

import com.alibaba.fastjson.JSON;
import com.valvino.paysdk.bean.LVOrder;

public class CreateOrderResp extends Resp {
    public LVOrder order;

    @Override public void formatBean() {
        // Called only after Resp.decodeData has decrypted data into decodeData.
        order = JSON.parseObject(decodeData, LVOrder.class);
    }
}
