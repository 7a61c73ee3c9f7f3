package com.alratec.networkconfig.sdk.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.json.JSONArray;

import java.util.List;

/**
 * 文件说明:WIFI扫描监听，每批扫描结果到达时通知；返回true表示已找到目标
 */
public interface WifiSearchListener {
    void onNetworksFound(JSONArray networksFound);

    boolean onNetworksFound(WifiManager wifiManager, List<ScanResult> scanResult);

    void errorSearchingNetworks(int error);
}
