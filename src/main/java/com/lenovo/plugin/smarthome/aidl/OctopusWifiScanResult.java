package com.lenovo.plugin.smarthome.aidl;

import android.net.wifi.ScanResult;

import java.io.Serializable;

/**
 * A wifi network found by a scan, as the network setup passes it on.
 */
public class OctopusWifiScanResult implements Serializable {
    public String SSID;
    public String BSSID;
    public String capabilities;
    public int level;
    public int frequency;

    public OctopusWifiScanResult(ScanResult result) {
        SSID = result.SSID;
        BSSID = result.BSSID;
        capabilities = result.capabilities;
        level = result.level;
        frequency = result.frequency;
    }
}
