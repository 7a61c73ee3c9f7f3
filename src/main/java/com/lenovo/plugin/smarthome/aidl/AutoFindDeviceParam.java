package com.lenovo.plugin.smarthome.aidl;

/** PROBE */
public class AutoFindDeviceParam {
    public AutoFindDeviceParam(Object... a) {}
    public AutoFindDeviceParam() {}
    public com.alratec.communication.Zz getCommonGadget(Object... a) { return null; }
    public com.alratec.communication.Zz getDoorMac(Object... a) { return null; }
    public com.alratec.communication.Zz getDoorName(Object... a) { return null; }
    public com.alratec.communication.Zz getIp(Object... a) { return null; }
    public com.alratec.communication.Zz getLocalServer(Object... a) { return null; }
    public com.alratec.communication.Zz getOpenDoorString(Object... a) { return null; }
    public com.alratec.communication.Zz getPreCode(Object... a) { return null; }
    public com.alratec.communication.Zz getServerLevel(Object... a) { return null; }
    public com.alratec.communication.Zz getTimeZone(Object... a) { return null; }
    public com.alratec.communication.Zz getUtc(Object... a) { return null; }
}
