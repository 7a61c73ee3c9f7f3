/*
 * Holds order history, parsed with fastjson as a JSON array of LVHistoryOrder from the decrypted
 * response data.
 */
package com.valvino.paysdk.network.response;

import com.alibaba.fastjson.JSON;
import com.valvino.paysdk.bean.LVHistoryOrder;

import java.util.List;

public class HistoryOrderResp extends Resp {
    public List<LVHistoryOrder> historyOrders;

    @Override public void formatBean() {
        // Runs only after decryption in Resp.decodeData; the field stays null for empty data.
        historyOrders = JSON.parseArray(decodeData, LVHistoryOrder.class);
    }
}
