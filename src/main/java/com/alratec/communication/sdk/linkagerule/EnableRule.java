package com.alratec.communication.sdk.linkagerule;

/** PROBE */
public class EnableRule {
    public EnableRule(Object... a) {}
    public EnableRule() {}
    public com.alratec.communication.Zz getValid(Object... a) { return null; }
    public com.alratec.communication.Zz getid(Object... a) { return null; }
}
