package com.alratec.communication.sdk;

/** PROBE */
public class GadGetClassType {
    public static com.alratec.communication.Zz getClassByGadgetType(Object... a) { return null; }
    public static com.alratec.communication.Zz getDeviceClassByClassId(Object... a) { return null; }
    public static com.alratec.communication.Zz getDeviceClassByGadgetId(Object... a) { return null; }
}
