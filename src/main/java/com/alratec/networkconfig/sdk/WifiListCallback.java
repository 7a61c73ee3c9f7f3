package com.alratec.networkconfig.sdk;

/**
 * 文件说明:WIFI列表回调，即通信层的 WifiListCallback，扫描结束时收到找到的WIFI
 */
public interface WifiListCallback extends com.alratec.communication.networkconfig.WifiListCallback {
}
