package com.calverex.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IoT platform SDK's device (the platform SDK is not served here): its id, name,
 * icon, online state, current data-point values (by id), data-point codes (code -> id) and
 * data-point descriptions (by id).
 */
public class DeviceBean {
    private final String devId;
    private final String iconUrl;
    private final boolean online;
    /** Shared with the user by another; its firmware modes (none: no firmware updates); made by another Matter ecosystem. */
    public boolean isShare;
    public java.util.List<Integer> otaUpgradeModes;
    public boolean thirdPartyMatter;
    public String name;
    private final Map<String, Object> dps = new HashMap<>();
    private final Map<String, String> dpCodes = new HashMap<>();
    private final Map<String, SchemaBean> schemaMap = new HashMap<>();

    public DeviceBean(String devId, String iconUrl, boolean online) {
        this.devId = devId;
        this.iconUrl = iconUrl;
        this.online = online;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Boolean getIsOnline() {
        return online;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public Map<String, String> getDpCodes() {
        return dpCodes;
    }

    public Map<String, SchemaBean> getSchemaMap() {
        return schemaMap;
    }
}
