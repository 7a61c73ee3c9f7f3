package com.alratec.communication.utils;

import android.text.TextUtils;

import com.alratec.base.BaseApplication;
import com.alratec.utils.SharedPreferencesUtils;

/**
 * Which cloud the app talks to. The server is chosen by name ("api", "pvt" or "dev", saved under
 * "server_name" by the test page); "server_addr" holds the host:port of the chosen server when it
 * is not the public one, which is how the app is pointed at a cloud on this machine.
 */
public class MiscUtils {
    public static final String KEY_SERVER_NAME = "server_name";
    public static final String KEY_SERVER_ADDR = "server_addr";
    public static final String DEFAULT_SERVER = "api";

    public static String getServerAbbreviation() {
        String name = (String) SharedPreferencesUtils.getParam(BaseApplication.getAppContext(), KEY_SERVER_NAME, DEFAULT_SERVER);
        return TextUtils.isEmpty(name) ? DEFAULT_SERVER : name;
    }

    /** host:port of the cloud. */
    public static String getServerAddr() {
        String addr = (String) SharedPreferencesUtils.getParam(BaseApplication.getAppContext(), KEY_SERVER_ADDR, "");
        if (!TextUtils.isEmpty(addr)) {
            return addr;
        }
        return getServerAbbreviation() + ".iot.example:443";
    }

    /** Base of the cloud's HTTP interface. */
    public static String getServerUrl() {
        return "http://" + getServerAddr();
    }
}
