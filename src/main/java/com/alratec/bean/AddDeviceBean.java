package com.alratec.bean;

import com.lenovo.plugin.smarthome.aidl.DeviceInfo;

/**
 * The "add device" cell at the end of a room's device grid.
 */
public class AddDeviceBean extends DeviceInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
