package com.evnenex.business;

/**
 * Stand-in for the Evnenex BLE SDK's headset models: the advertised model name of each, and which
 * of them are true-wireless (always pairable).
 */
public enum DeviceModelEnum {
    LENOVO_G40("G40", false),
    LENOVO_S40("S40", true),
    LEGION_GH500("GH500", false),
    LENOVO_S20("S20", true);

    public final String model;
    public final boolean tws;

    DeviceModelEnum(String model, boolean tws) {
        this.model = model;
        this.tws = tws;
    }

    public static boolean isTwsDevice(String name) {
        if (name == null) {
            return false;
        }
        for (DeviceModelEnum e : values()) {
            if (e.tws && name.contains(e.model)) {
                return true;
            }
        }
        return false;
    }
}
