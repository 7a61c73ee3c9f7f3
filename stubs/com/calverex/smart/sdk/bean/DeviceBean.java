package com.calverex.smart.sdk.bean;

/** Stand-in for the IoT platform SDK's device (the platform SDK is not served here). */
public class DeviceBean {
    private final String devId;
    private final String iconUrl;
    private final boolean online;

    public DeviceBean(String devId, String iconUrl, boolean online) {
        this.devId = devId;
        this.iconUrl = iconUrl;
        this.online = online;
    }

    public String getDevId() {
        return devId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Boolean getIsOnline() {
        return online;
    }
}
