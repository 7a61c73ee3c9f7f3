/*
 * Holds the product type list, parsed with fastjson as a JSON array of LVProductType from the
 * decrypted response data.
 */
package com.valvino.paysdk.network.response;

import com.alibaba.fastjson.JSON;
import com.valvino.paysdk.bean.LVProductType;

import java.util.List;

public class ProductTypeResp extends Resp {
    public List<LVProductType> productTypeList;

    @Override public void formatBean() {
        // Runs only after decryption in Resp.decodeData; the field stays null for empty data.
        productTypeList = JSON.parseArray(decodeData, LVProductType.class);
    }
}
