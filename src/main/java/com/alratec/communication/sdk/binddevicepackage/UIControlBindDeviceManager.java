package com.alratec.communication.sdk.binddevicepackage;

/** PROBE */
public class UIControlBindDeviceManager {
    public UIControlBindDeviceManager(Object... a) {}
    public UIControlBindDeviceManager() {}
}
