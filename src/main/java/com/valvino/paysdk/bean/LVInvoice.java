package com.valvino.paysdk.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * Invoice wish of a payment; its values go into the pay request's parameters.
 */
public class LVInvoice implements Serializable {
    public String title;

    /**
     * Adds the invoice's parameters to a request; an invoice without a title adds nothing.
     */
    public void groupParams(Map<String, Object> params) {
        if (!TextUtils.isEmpty(title)) {
            params.put("invoice_title", title);
        }
    }
}
