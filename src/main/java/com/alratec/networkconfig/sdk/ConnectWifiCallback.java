package com.alratec.networkconfig.sdk;

/**
 * Reports whether joining a Wi-Fi network succeeded.
 */
public interface ConnectWifiCallback {
    public void connectWifiSuccess();
    public void connectWifiFail(int faID);
}
