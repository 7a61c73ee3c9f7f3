package com.alratec.communication.sdk.linkagerule;

/** PROBE */
public class ExecuteGadgetAction {
    public ExecuteGadgetAction(Object... a) {}
    public ExecuteGadgetAction() {}
    public com.alratec.communication.Zz getActionId(Object... a) { return null; }
    public com.alratec.communication.Zz getGadgetId(Object... a) { return null; }
    public com.alratec.communication.Zz getGadgetTypeIds(Object... a) { return null; }
    public com.alratec.communication.Zz getGadget_type_id(Object... a) { return null; }
    public com.alratec.communication.Zz getValue(Object... a) { return null; }
}
