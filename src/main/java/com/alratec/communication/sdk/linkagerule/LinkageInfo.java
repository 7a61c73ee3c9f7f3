package com.alratec.communication.sdk.linkagerule;

/** PROBE */
public class LinkageInfo {
    public LinkageInfo(Object... a) {}
    public LinkageInfo() {}
    public com.alratec.communication.Zz getName(Object... a) { return null; }
    public com.alratec.communication.Zz getStringValue(Object... a) { return null; }
}
