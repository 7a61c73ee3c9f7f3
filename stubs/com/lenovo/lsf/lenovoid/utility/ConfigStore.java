package com.lenovo.lsf.lenovoid.utility;

/**
 * Stand-in for the account SDK's service configuration: the primary and secondary service
 * addresses (none here: the account is local).
 */
public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    public String getPrimaryConfig() {
        return "";
    }

    public String getSecondaryConfig() {
        return "";
    }
}
