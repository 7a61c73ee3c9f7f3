package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * What a device in setup mode needs to join the home network: the network's name and password
 * (door name and open-door string), the access point's MAC, the device's address, the cloud region
 * and level, the pre-auth code, the time and time zone, and whether it is a plain gadget (set up
 * through the gadget provisioning endpoint) rather than a hub.
 */
public class AutoFindDeviceParam implements Serializable {
    private String doorName;
    private String openDoorString;
    private String doorMac;
    private String ip;
    private String localServer;
    private String serverLevel;
    private String preCode;
    private String utc;
    private String timeZone;
    private boolean commonGadget;

    public String getDoorName() {
        return doorName;
    }

    public String getOpenDoorString() {
        return openDoorString;
    }

    public String getDoorMac() {
        return doorMac;
    }

    public String getIp() {
        return ip;
    }

    public String getLocalServer() {
        return localServer;
    }

    public String getServerLevel() {
        return serverLevel;
    }

    public String getPreCode() {
        return preCode;
    }

    public String getUtc() {
        return utc;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public boolean getCommonGadget() {
        return commonGadget;
    }
}
