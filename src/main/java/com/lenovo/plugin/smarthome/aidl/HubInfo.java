package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * A hub of the home as the cloud describes it.
 */
public class HubInfo extends DeviceInfo {
    private String id;
    private String name;
    private String mac;
    private String type;
    private String room_id;
    private boolean online;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getDevice_id() {
        return id;
    }

    @Override
    public String getType_id() {
        return type;
    }

    public String getRoomId() {
        return room_id;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isStatus() {
        return online;
    }
}
