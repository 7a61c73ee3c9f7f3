/*
 * Holds a product list, parsed with fastjson as a JSON array of LVProduct from the decrypted data.
 */
package com.valvino.paysdk.network.response;

import com.alibaba.fastjson.JSON;
import com.valvino.paysdk.bean.LVProduct;

import java.util.List;

public class ProductsResp extends Resp {
    public List<LVProduct> products;

    @Override public void formatBean() {
        // Stays null when data was empty, because decodeData then skips this call.
        products = JSON.parseArray(decodeData, LVProduct.class);
    }
}
