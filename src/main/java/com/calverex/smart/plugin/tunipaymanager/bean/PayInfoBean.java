package com.calverex.smart.plugin.tunipaymanager.bean;

/** The kind of in-app payment offered: 0 none, 2 the store's billing. */
public class PayInfoBean {
    public int iapType;
}
