package com.alratec.networkconfig.sdk;

/**
 * 文件说明:WIFI扫描回调，找到并连上指定前缀的热点或失败时通知
 */
public interface WifiScanCallback {
    void onScanSuccess();

    void onScanError(int error);
}
