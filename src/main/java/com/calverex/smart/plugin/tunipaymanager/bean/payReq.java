package com.calverex.smart.plugin.tunipaymanager.bean;

/** A payment the page asks for: order, product, kind, billing mode and the product it replaces. */
public class payReq {
    public String order_id;
    public String product_id;
    public Integer subscription;
    public Integer billing_mode;
    public String previous_sku;
}
