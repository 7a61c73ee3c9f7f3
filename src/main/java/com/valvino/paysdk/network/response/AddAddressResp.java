/*
 * Holds an add-address result, parsed with fastjson from the decrypted data into one LVAddress.
 */
package com.valvino.paysdk.network.response;

import com.alibaba.fastjson.JSON;
import com.valvino.paysdk.bean.LVAddress;

public class AddAddressResp extends Resp {
    public LVAddress address;

    @Override public void formatBean() {
        // Runs only from Resp.decodeData, after decodeData has been decrypted.
        address = JSON.parseObject(decodeData, LVAddress.class);
    }
}
