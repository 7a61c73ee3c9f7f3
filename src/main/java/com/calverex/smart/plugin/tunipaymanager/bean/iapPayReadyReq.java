package com.calverex.smart.plugin.tunipaymanager.bean;

/** Asks whether billing is ready for a product kind: subscription 1, else one-off. */
public class iapPayReadyReq {
    public Integer subscription;
}
