/*
 * Holds an address list, parsed with fastjson as a JSON array of LVAddress from the decrypted
 * response data.
 */
package com.valvino.paysdk.network.response;

import com.alibaba.fastjson.JSON;
import com.valvino.paysdk.bean.LVAddress;

import java.util.List;

public class AddressListResp extends Resp {
    public List<LVAddress> addresses;

    @Override public void formatBean() {
        // Stays null when data was empty, because decodeData then skips formatBean.
        addresses = JSON.parseArray(decodeData, LVAddress.class);
    }
}
