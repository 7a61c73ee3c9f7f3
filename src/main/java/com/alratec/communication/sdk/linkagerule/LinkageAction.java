package com.alratec.communication.sdk.linkagerule;

/** PROBE */
public class LinkageAction {
    public LinkageAction(Object... a) {}
    public LinkageAction() {}
    public com.alratec.communication.Zz getEnableRule(Object... a) { return null; }
    public com.alratec.communication.Zz getExecuteDelay(Object... a) { return null; }
    public com.alratec.communication.Zz getExecuteGadgetAction(Object... a) { return null; }
    public com.alratec.communication.Zz getLinkageActionType(Object... a) { return null; }
    public com.alratec.communication.Zz getNotifyApp(Object... a) { return null; }
    public com.alratec.communication.Zz getStringValue(Object... a) { return null; }
    public com.alratec.communication.Zz getVoiceCommand(Object... a) { return null; }
}
