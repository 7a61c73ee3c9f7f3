package com.calverex.smart.plugin.tunipaymanager.bean;

/** Whether billing is ready. */
public class iapPayReadyResp {
    public boolean result;
}
