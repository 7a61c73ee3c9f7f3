package com.alratec.communication.networkconfig;

import com.lenovo.plugin.smarthome.aidl.OctopusWifiScanResult;

import java.util.List;

/**
 * Receives the wifi networks found by a scan.
 */
public interface WifiListCallback {
    void onScanFinish(List<OctopusWifiScanResult> list);
}
