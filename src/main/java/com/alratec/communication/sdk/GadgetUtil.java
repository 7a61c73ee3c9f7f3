package com.alratec.communication.sdk;

/** PROBE */
public class GadgetUtil {
    public static com.alratec.communication.Zz actionNameByClassId(Object... a) { return null; }
    public static com.alratec.communication.Zz actionNameByGadgetId(Object... a) { return null; }
    public static com.alratec.communication.Zz attributeNameByClassId(Object... a) { return null; }
    public static com.alratec.communication.Zz attributeNameByGadgetType(Object... a) { return null; }
    public static com.alratec.communication.Zz attributeValueFromId(Object... a) { return null; }
    public static com.alratec.communication.Zz canSwitch(Object... a) { return null; }
    public static com.alratec.communication.Zz changeSwitchState(Object... a) { return null; }
    public static com.alratec.communication.Zz getActionIdListbyGadgetId(Object... a) { return null; }
    public static com.alratec.communication.Zz getActionListByGadgetId(Object... a) { return null; }
    public static com.alratec.communication.Zz getAttributeNameByGadgetId(Object... a) { return null; }
    public static com.alratec.communication.Zz getAttributesByGadgetId(Object... a) { return null; }
    public static com.alratec.communication.Zz getClassByGadgetId(Object... a) { return null; }
    public static com.alratec.communication.Zz getSwitchState(Object... a) { return null; }
}
