package com.alratec.networkconfig.sdk.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;


import java.util.List;

/**
 * 文件说明:WIFI扫描与连接工具，扫描结果交给 WifiSearchListener，连接结果交给 WifiConnectionListener
 */
public class WifiConnector {
    /** 连接失败：WIFI未打开或网络配置无法加入 */
    public static final int ERROR_CONNECT = 1001;
    /** 连接失败：密码错误 */
    public static final int ERROR_AUTHENTICATING = 1002;
    /** 扫描失败：无法开始扫描 */
    public static final int ERROR_SCAN = 1003;

    /** WIFI加密方式 */
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    private final Context context;
    private final WifiManager wifiManager;
    private BroadcastReceiver scanReceiver;
    private BroadcastReceiver connectReceiver;

    public WifiConnector(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 扫描WIFI，每批结果交给监听者，直到调用 unregisterShowWifiListListener
     */
    public void showWifiList(final WifiSearchListener listener) {
        unregisterShowWifiListListener();
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                List<ScanResult> results = wifiManager.getScanResults();
                if (results != null) {
                    listener.onNetworksFound(wifiManager, results);
                }
            }
        };
        context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        if (!wifiManager.startScan()) {
            listener.errorSearchingNetworks(ERROR_SCAN);
        }
    }

    public void unregisterShowWifiListListener() {
        if (scanReceiver != null) {
            try {
                context.unregisterReceiver(scanReceiver);
            } catch (IllegalArgumentException e) {
                // already gone
            }
            scanReceiver = null;
        }
    }

    /**
     * 由最近一次扫描结果判断某WIFI的加密方式；没扫描到时为 WIFICIPHER_INVALID
     */
    public WifiCipherType getCipherType(String ssid) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (ssid != null && results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    String capabilities = result.capabilities == null ? "" : result.capabilities;
                    if (capabilities.contains("WPA")) {
                        return WifiCipherType.WIFICIPHER_WPA;
                    } else if (capabilities.contains("WEP")) {
                        return WifiCipherType.WIFICIPHER_WEP;
                    }
                    return WifiCipherType.WIFICIPHER_NOPASS;
                }
            }
        }
        return WifiCipherType.WIFICIPHER_INVALID;
    }

    /**
     * 连接指定WIFI；连上后 successfulConnect(ssid)，失败时 errorConnect(错误码)
     */
    public void connectToWifi(String ssid, WifiCipherType type, String password, final WifiConnectionListener listener) {
        unregisterConnectListener();
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        final int netId = wifiManager.addNetwork(createConfig(ssid, password, type));
        if (netId < 0 || !wifiManager.enableNetwork(netId, true)) {
            listener.errorConnect(ERROR_CONNECT);
            return;
        }
        connectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                    listener.onStateChange(state);
                    if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                        unregisterConnectListener();
                        listener.errorConnect(ERROR_AUTHENTICATING);
                    }
                    return;
                }
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected()) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo == null || wifiInfo.getNetworkId() != netId) {
                        return;
                    }
                    String connected = wifiInfo == null ? null : wifiInfo.getSSID();
                    if (connected != null) {
                        connected = connected.replace("\"", "");
                    }
                    unregisterConnectListener();
                    listener.successfulConnect(connected);
                }
            }
        };
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(connectReceiver, filter);
        wifiManager.reconnect();
    }

    private void unregisterConnectListener() {
        if (connectReceiver != null) {
            try {
                context.unregisterReceiver(connectReceiver);
            } catch (IllegalArgumentException e) {
                // already gone
            }
            connectReceiver = null;
        }
    }

    private static WifiConfiguration createConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
        } else if (type == WifiCipherType.WIFICIPHER_WEP && password != null && password.length() > 0) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }
}
