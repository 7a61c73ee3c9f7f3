package com.alratec.networkconfig.sdk.wifi;

import android.net.wifi.SupplicantState;

/**
 * 文件说明:WIFI连接监听，连接状态变化、连上某个WIFI或连接失败时通知
 */
public interface WifiConnectionListener {
    void onStateChange(SupplicantState supplicantState);

    void successfulConnect(String ssid);

    void errorConnect(int error);
}
