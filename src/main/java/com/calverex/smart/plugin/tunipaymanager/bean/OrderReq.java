package com.calverex.smart.plugin.tunipaymanager.bean;

/** Names an order whose status the page follows. */
public class OrderReq {
    public String order_id;
}
