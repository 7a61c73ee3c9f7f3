package com.alratec.communication.utils;

import android.text.TextUtils;

import com.alratec.base.BaseApplication;
import com.alratec.utils.SharedPreferencesUtils;

/**
 * Which cloud the app talks to. The server is chosen by name ("api", "pvt" or "dev", saved under
 * "server_name" by the test page); "server_addr" holds the host:port of the chosen server when it
 * is not the public one, which is how the app is pointed at a cloud on this machine. The cloud's
 * websocket listens on the same host; its port, which the cloud reports at sign-in, is kept under
 * "ws_port".
 */
public class MiscUtils {
    public static final String KEY_SERVER_NAME = "server_name";
    public static final String KEY_SERVER_ADDR = "server_addr";
    public static final String KEY_WS_PORT = "ws_port";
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

    /** Base of the cloud's HTTP interface (TLS, see SSLUtils). */
    public static String getServerUrl() {
        return "https://" + getServerAddr();
    }

    /** Host of the cloud, without the port. */
    public static String getServerHost() {
        String addr = getServerAddr();
        int colon = addr.lastIndexOf(':');
        return colon < 0 ? addr : addr.substring(0, colon);
    }

    /** Port of the cloud's websocket. */
    public static int getWebSocketPort() {
        return (Integer) SharedPreferencesUtils.getParam(BaseApplication.getAppContext(), KEY_WS_PORT, 443);
    }

    public static void setWebSocketPort(int port) {
        SharedPreferencesUtils.setParam(BaseApplication.getAppContext(), KEY_WS_PORT, port);
    }
}
