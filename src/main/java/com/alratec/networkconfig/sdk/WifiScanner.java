/*
 * A singleton that drives Android Wi-Fi scanning and connection while setting up a device's
 * hotspot. startSoftApScanStart stores a prefix and a WifiScanCallback, then registers
 * scanListener with WifiConnector. A matching scan result is stored in targetResult and connected
 * by connectToTargetWifi. Outcomes come back to connectListener, which retries on errors or hands
 * off to processConnectSuccess to confirm that the phone really joined the target.
 * connectWifiWithoutOpenDoorString is a shorter path through connectResultListener to
 * ConnectWifiCallback. Prefix, retry counters, callbacks and is5g live on the one shared instance,
 * so starting a new flow replaces the prefix and callback of an earlier one.
 */
package com.alratec.networkconfig.sdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.lenovo.plugin.smarthome.aidl.OctopusWifiScanResult;
import com.alratec.networkconfig.sdk.wifi.WifiConnectionListener;
import com.alratec.networkconfig.sdk.wifi.WifiSearchListener;
import com.alratec.networkconfig.sdk.wifi.WifiConnector;
import com.alratec.networkconfig.sdk.wifi.WifiConnector.WifiCipherType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 文件说明:WIFI扫描工具类
 */

public class WifiScanner {
    /**
     * Read only by the Log.e call in connectResultListener; every other message goes through
     * NetConfigLogger.
     */
    private static final String tag = WifiScanner.class.getSimpleName();

    // WIFI扫描会回调 onNetworksFound方法，如果SSID以特定前缀开头，则认为是扫描到指定WIFI

    private static String defaultPrefix = "LenovoSmart";//默认前缀
    /**
     * Used only when connectWifiWithoutOpenDoorString receives a null ssid.
     */
    private static String fallbackPrefix = "Lnv";//后备前缀
    /**
     * Shared by scan matching (startsWith plus matchSsidType) and the success checks (contains).
     * matchSsidType needs an underscore in the prefix, so the scan path matches only after a
     * caller sets such a prefix.
     */
    private String hotPointPrefix = defaultPrefix;

    private Context context;
    /**
     * Created on the first getInstance call and then reused, together with the context given at
     * that call.
     */
    private static WifiScanner instance;

    /**
     * Shared by scanListener, which allows up to 10 rescans, and highPrecisionSearchWifiList,
     * which allows 3. Each start method resets it to 0.
     */
    private short scanRetries = 0;//WIFI扫描重试次数
    /**
     * Counts reconnects after connection errors. It is cleared when the limit is reached and by
     * startSoftApScanStart.
     */
    private short connectRetries = 0;//WIFI连接重试次数


    /**
     * Counts success reports for the current target. processConnectSuccess keeps reconnecting
     * while it is below 10.
     */
    private volatile int connectAttempts = 0;//WIFI连接尝试次数
    /**
     * Filled by scanListener. connectToTargetWifi does nothing while it is still null.
     */
    private ScanResult targetResult;//WIFI扫描到的结果
    private WifiScanCallback scanCallback;//WIFI扫描回调函数
    private WifiConnector wifiConnector;
    /**
     * Receives every outcome of connectToTargetWifi. A success report goes on to SSID
     * verification, and an error either triggers a bounded retry or is passed to scanCallback.
     */
    private WifiConnectionListener connectListener = new WifiConnectionListener() {
        @Override
        public void onStateChange(SupplicantState supplicantState) {
        }

        @Override
        public void successfulConnect(String ssid) {
            NetConfigLogger.i("connectDevice  successfulConnect:" + ssid);
            // The count is raised before verification, so processConnectSuccess sees the current
            // attempt already counted.
            connectAttempts++;
            WifiScanner.this.processConnectSuccess(ssid);
        }

        @Override
        public void errorConnect(int error) {
            // Example: failures with the counter at 0 to 4 each reconnect and raise it to 5. The
            // sixth failure finds 5, resets it to 0 and passes the error code to scanCallback.
            if (connectRetries < 5) {
                connectRetries++;
                connectToTargetWifi();
            } else {
                connectRetries = 0;
                if (scanCallback != null) {
                    scanCallback.onScanError(error);
                }
            }
        }
    };///end of  connectListener


    /**
     * Refreshed only by getWifiName, isWifi5g and is5GNet. The start methods read whatever value
     * those calls left behind.
     */
    private boolean is5g;

    /**
     * 不支持5G连接网络的错误码
     */
    public static final int UNSUPPORT_NETWORK_5G = -1;

    /**
     * 构造函数
     *
     * @param context
     */
    private WifiScanner(Context context) {
        // getInstance passes the application context, which the system service lookups below rely
        // on.
        this.context = context;
        wifiConnector = new WifiConnector(this.context);
    }

    /**
     * the listener registered with wifiConnector for detect WIFI scan result
     */
    WifiSearchListener scanListener = new WifiSearchListener() {
        @Override
        public void onNetworksFound(JSONArray networksFound) {
        }

        // Scans each delivered batch for the first SSID that starts with the prefix and has the
        // same type segment. It returns true once a target has been taken, and false while it is
        // still searching or has given up.
        @Override
        public boolean onNetworksFound(WifiManager wifiManager, List<ScanResult> scanResult) {
            boolean flag = false;
            // 扫描中返回集合
            for (int i = 0; i < scanResult.size(); i++) {
                final ScanResult result = scanResult.get(i);
                String ssid = result.SSID;
                NetConfigLogger.i("mShowWifiListener scanResukt ssid:" + ssid);

                // Example: with prefix "Abc_01", SSID "Abc_01_7F" splits to a second segment of
                // "01" and matches. "Abc_012" passes startsWith, but its second segment "012"
                // differs, so it is skipped.
                if (ssid.startsWith(hotPointPrefix) && matchSsidType(ssid, hotPointPrefix)) {
                    // Unregistering before the connect stops later scan batches from picking
                    // another target mid-connection.
                    if (wifiConnector != null)
                        wifiConnector.unregisterShowWifiListListener();
                    targetResult = result;
                    flag = true;
                    NetConfigLogger.e2file("mShowWifiListener start connenct device " + hotPointPrefix);
                    // Gives the verification loop in processConnectSuccess a fresh budget of 10
                    // for this target.
                    connectAttempts = 0;
                    connectToTargetWifi();
                    break;
                }
            }
            // No match in this batch. The search retries up to 10 times, one second apart, then
            // stops listening and reports error code 2504.
            if (flag == false) {
                // 没有找到指定名字的wifi
                if (scanRetries < 10) {
                    try {
                        // Blocks the thread that delivered the scan results for one second before
                        // the rescan.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    NetConfigLogger.e2file("reScan   wifi:" + hotPointPrefix);
                    // The counter goes up after the scan request. Once it reaches 10, the next
                    // batch without a match ends the search.
                    wifiManager.startScan();
                    scanRetries++;
                } else {
                    if (wifiConnector != null) {
                        wifiConnector.unregisterShowWifiListListener();
                    }
                    // Reset here so that a later search starts its retry budget from zero.
                    scanRetries = 0;
                    if (scanCallback != null) {
                        scanCallback.onScanError(2504);
                    }
                }
            }
            return flag;
        }

        @Override
        public void errorSearchingNetworks(int error) {
        }
    };///end of scanListener


    private volatile int reconnectAttempts = 0;

    /**
     * 添加wifi链接接受监听
     */
    WifiConnectionListener connectResultListener = new WifiConnectionListener() {
        @Override
        public void onStateChange(SupplicantState supplicantState) {

        }

        // Signals ConnectWifiCallback only when the reported SSID contains the prefix set by
        // connectWifiWithoutOpenDoorString. Clearing the callback makes it fire at most once.
        @Override
        public void successfulConnect(String ssid) {
            Log.e(tag, "mWifiConnectionResultListener:" + ssid);
            if (null != connectCallback) {
                if ((ssid != null) && ssid.contains(hotPointPrefix)) {
                    connectCallback.connectWifiSuccess();
                    connectCallback = null;
                }
            }
        }

        @Override
        public void errorConnect(int error) {
            // Any error fails the caller at once. Unlike connectListener, this path makes no
            // retries.
            if (null != connectCallback) {
                connectCallback.connectWifiFail(error);
                connectCallback = null;
            }
        }
    };///end of connectResultListener


    /**
     * Set by connectWifiWithoutOpenDoorString and cleared after its first success or failure.
     * processConnectSuccess can also complete it.
     */
    private ConnectWifiCallback connectCallback;
    private boolean autoReconnect = true;

    /**
     * 处理连接结果
     *
     * @param connectedWifiSsid 当前连接的有前缀的wifi ssid
     */
    private void processConnectSuccess(String connectedWifiSsid) {

        //判断连接是否成功
        try {
            // The two-second wait lets the system's connection info catch up before the SSIDs are
            // compared. It blocks the calling thread.
            Thread.sleep(2000);//稍等两秒
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // getWifiName strips the surrounding quotes and, as a side effect, refreshes is5g.
        String wifiNameReal = getWifiName();//当前连接的wifi名称
        NetConfigLogger.i2file("processConnectSuccess   wifiName  is  " + wifiNameReal);
        // Confirmed: both callbacks get success if the SSID contains the prefix. Only
        // connectCallback is cleared, so scanCallback stays set until removeListener.
        if (wifiNameReal.equals(connectedWifiSsid)) {

            if (null != scanCallback) {
                if ((connectedWifiSsid != null) && connectedWifiSsid.contains(hotPointPrefix)) {
                    scanCallback.onScanSuccess();
                }
            }

            if (null != connectCallback) {
                if ((connectedWifiSsid != null) && connectedWifiSsid.contains(hotPointPrefix)) {
                    connectCallback.connectWifiSuccess();
                    connectCallback = null;
                }
            }

        }//end of ssid.equals(realSsid)
        else { //目标的ssid  在当前手机连接上的 不相同
            // Not confirmed: reconnect while fewer than 10 success reports have arrived. Example:
            // reports 1 to 9 each reconnect. The 10th report with a mismatch falls to the else
            // branch, which signals success through both callbacks anyway.
            if (connectAttempts < 10) {
                connectToTargetWifi();
            } else {
                if (null != scanCallback) {
                    if ((connectedWifiSsid != null) && connectedWifiSsid.contains(hotPointPrefix)) {
                        scanCallback.onScanSuccess();
                    }
                }

                if (null != connectCallback) {
                    if ((connectedWifiSsid != null) && connectedWifiSsid.contains(hotPointPrefix)) {
                        connectCallback.connectWifiSuccess();
                        connectCallback = null;
                    }
                }
            }
        }//end of ssid.equals(newssid)
    }


    /**
     * 匹配ssid类型（以"_"分隔后的第二段）
     *
     * @param ssid       扫描到的ssid
     * @param hotPintPre 热点前缀
     * @return 类型相同返回true
     */
    private boolean matchSsidType(String ssid, String hotPintPre) {
        // Compares only the second underscore-separated segment. The prefix test itself is done by
        // the caller with startsWith.
        NetConfigLogger.e2file("ssid  " + ssid + " ,hotPintPre:" + hotPintPre);
        String[] splitSSID = ssid.split("_");
        String[] splitHotPintPre = hotPintPre.split("_");
        boolean result = true;
        if (null == splitSSID || null == splitHotPintPre) {
            NetConfigLogger.e2file("splitSSID   or    splitHotPintPre     is    null");
            result = false;
        } else {

            // A prefix or SSID with no underscore yields a single segment, so the result is false.
            if (splitHotPintPre.length < 2 || splitSSID.length < 2) {
                NetConfigLogger.e2file("splitSSID   or    splitHotPintPre     length    <2");
                result = false;
            } else {
                String ssidType = splitSSID[1];
                String hotPintPreType = splitHotPintPre[1];
                if (null == ssidType || null == hotPintPreType) {
                    NetConfigLogger.e2file("ssidType   or    hotPintPreType     is    null");
                    result = false;
                } else {
                    NetConfigLogger.e2file("ssid:" + ssid + ",hotPintPre:" + hotPintPre + ",ssidType:" + ssidType + ",hotPintPreType:" + hotPintPreType);
                    if (!ssidType.equals(hotPintPreType)) {
                        result = false;
                    }
                }
            }


        }

        return result;
    }

    /**
     * Strips colons, for example "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". A null MAC gives an
     * empty string.
     */
    private String formatMac(String mac) {

        String newMac = "";
        if (null != mac) {
            newMac = mac.replace(":", "");
        }
        NetConfigLogger.i("newMac:" + newMac);
        return newMac;
    }

    /**
     * 执行WIFI连接动作，执行结果异步返回 {@link #connectListener connectListener}
     * 连接的目标为扫描WIFI步骤自动填充的 targetResult
     */
    private void connectToTargetWifi() {
        // Connects to the scanned target with an empty password and the cipher type WifiConnector
        // reports for its SSID. The outcome arrives asynchronously in connectListener.
        if (this.targetResult != null) {
            WifiCipherType cipherType = wifiConnector.getCipherType(this.targetResult.SSID);
            wifiConnector.connectToWifi(this.targetResult.SSID, cipherType, "", connectListener);
        }
    }

    /**
     * 单例模式，构造实例
     *
     * @param context Application Context
     * @return WifiScanner
     */
    public static WifiScanner getInstance(Context context) {
        // Keeps the application context rather than the caller's context, since the instance lives
        // as long as the static field.
        if (instance == null)
            instance = new WifiScanner(context.getApplicationContext());
        return instance;
    }

    /**
     * 此方法连接wifi，连接成功后会自动走到回调中不需要开门吗，在开门吗传null值
     *
     * @param ssid            现在WIFI的名字
     * @param connectCallback 连接成功或者失败的回调
     */
    public void connectWifiWithoutOpenDoorString(String ssid, String bssid, String openDoorString, ConnectWifiCallback connectCallback) {

        // Without a callback, the method returns before any connection is attempted.
        if (null == connectCallback) {
            NetConfigLogger.e2file("connectWifiWithoutOpenDoorString   the callback is null");
            return;
        }

        NetConfigLogger.i2file("connectWifiWithoutOpenDoorString  ssid is " + ssid + ", openDoorString  is  " + (openDoorString == null ? "null" : "***"));
        this.connectCallback = connectCallback;
        // The requested SSID becomes the prefix that connectResultListener tests with contains. A
        // null ssid makes that test use fallbackPrefix instead.
        if (null != ssid) {
            hotPointPrefix = ssid;
        } else {
            hotPointPrefix = fallbackPrefix;
        }
        WifiCipherType cipherType = wifiConnector.getCipherType(ssid);
        // The result goes to connectResultListener, so this path has neither the retries nor the
        // two-second SSID verification of the scan path.
        wifiConnector.connectToWifi(ssid, cipherType, openDoorString,
                connectResultListener);

    }


    /**
     * 获取本机在已连接WIFI中的IP地址，仅当连接的WIFI名称以Lnv_开头且IP不为0时才返回
     *
     * @return 返回本机IP地址，如果没有找到类似的IP，返回 null
     */
    public String getCurrentWifiIp() {
        WifiManager wifimanage = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifimanage.getConnectionInfo();
        NetConfigLogger.i2file("getCurrentWifiIp   wifiInfo is " + wifiInfo);
        String ip = null;
        if (wifiInfo != null) {
            int ipAddress = wifiInfo.getIpAddress();
            String ssid = wifiInfo.getSSID();
            if (null != ssid) {
                // WifiInfo reports the SSID in double quotes, so they are removed before the
                // prefix test.
                ssid = ssid.replace("\"", "");
                NetConfigLogger.i("ipAddress:" + ipAddress + ",ssid:" + ssid + ",ssid.boolean：" + ssid.startsWith("Lnv_"));
                // The IP is produced only when it is nonzero and the SSID starts with "Lnv_".
                // Otherwise null is returned.
                if (ipAddress != 0 && ssid.startsWith("Lnv_")) {
                    ip = (ipAddress & 0xff) +
                            "." + ((ipAddress >> 8) & 0xff) +
                            "." + ((ipAddress >> 16) & 0xff) +
                            "." + (ipAddress >> 24 & 0xff);
                    NetConfigLogger.i("getCurrentWifiIp ip:" + ip + ",ipAddress:" + ipAddress + ",ssid:" + ssid);
                }
            }
        }
        return ip;
    }

    /**
     * 返回当前连接的wifi的mac地址
     *
     * @return 成功获取到，返回mac，formatMac方法格式化的mac
     * 未获取到，返回空的string
     */
    public String getCurrentWifiMac() {
        // Returns the BSSID of the current connection, that is the access point's address, with
        // colons removed by formatMac.
        WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifimanage.getConnectionInfo();
        String mac = info.getBSSID();
        return formatMac(mac);
    }


    /**
     * 判断自己手机的ip地址是否可用
     *
     * @return true 可用，返回  false 为不可用
     */
    public boolean getMyIpAvliable() {
        boolean avliable = false;
        // Both conditions must hold: getCurrentWifiIp already requires the "Lnv_" SSID, and here
        // the address must contain "192.168.199".
        String ip = getCurrentWifiIp();
        if (ip != null && ip.contains("192.168.199")) {
            avliable = true;
        } else {
            NetConfigLogger.e2file("ip:" + ip);
        }
        NetConfigLogger.e2file("avliable:" + avliable + ",ip:" + ip);
        return avliable;
    }


    /**
     * 打开WEP类型的softAp，连接并且尝试进行一次通讯
     *
     * @param scanCallback 不能为null
     */
    @Deprecated
    public void startSoftApScan(WifiScanCallback scanCallback) {
        // Uses whatever hotPointPrefix is current and does not reset connectRetries. The 5G error
        // is reported, but showWifiList is still called either way.
        this.scanCallback = scanCallback;
        this.scanRetries = 0;
        if (is5g && scanCallback != null) {
            scanCallback.onScanError(UNSUPPORT_NETWORK_5G);
        }
        this.wifiConnector.showWifiList(scanListener);
    }

    /**
     * 打开WEP类型的softAp，连接并且尝试进行一次通讯
     *
     * @param scanCallback 不能为null
     */
    public void startSoftApScanStart(String hotPintPre, WifiScanCallback scanCallback) {
        // Resets both retry counters and the prefix before scanning, so a repeat call starts a
        // clean search.
        NetConfigLogger.e2file("startSoftApScanStart    hotPointPre:" + hotPintPre);
        if (null == scanCallback) {
            NetConfigLogger.e2file("startSoftApScanStart  prama  callback  is  null");
            return;
        }

        this.scanCallback = scanCallback;
        this.scanRetries = 0;
        this.connectRetries = 0;
        this.hotPointPrefix = hotPintPre;
        NetConfigLogger.e2file("startSoftApScanStart is5GNet:" + is5g);
        if (is5g && scanCallback != null) {
            scanCallback.onScanError(UNSUPPORT_NETWORK_5G);
        }
        this.wifiConnector.showWifiList(scanListener);
    }



    /**
     * 搜索以指定前缀开头的2.4G WIFI，找到后或重试结束后通过回调返回结果
     */

    public void highPrecisionSearchWifiList(final String hotpre, final WifiListCallback wifiListCallback) {

        // Finds the first 2.4 GHz SSID starting with hotpre, using no type-segment check. The
        // retry counter is shared with scanListener and reset here.
        if (null != wifiListCallback) {
            scanRetries = 0;
            wifiConnector.showWifiList(new WifiSearchListener() {
                @Override
                public void onNetworksFound(JSONArray networksFound) {

                }

                @Override
                public void errorSearchingNetworks(int error) {

                }

                @Override
                public boolean onNetworksFound(WifiManager wifiManager, List<ScanResult> scanResult) {

                    List<OctopusWifiScanResult> wifiScanResults = new ArrayList<OctopusWifiScanResult>();
                    boolean flag = false;
                    for (int i = 0; i < scanResult.size(); i++) {
                        ScanResult result = scanResult.get(i);
                        if (result != null) {
                            NetConfigLogger.d("SSID:" + result.SSID);
                            String ssid = result.SSID;
                            int frequency = result.frequency;
                            NetConfigLogger.d("frequency:" + result.frequency);
                            // Frequencies below 5000 MHz are treated as 2.4 GHz, for example 2437
                            // passes and 5180 is dropped.
                            if (frequency < 5000 && ssid.startsWith(hotpre)) {
                                flag = true;
                                OctopusWifiScanResult myScanResult2 = new OctopusWifiScanResult(result);
                                wifiScanResults.add(myScanResult2);
                                if (wifiConnector != null) {
                                    wifiConnector.unregisterShowWifiListListener();
                                }
                                wifiListCallback.onScanFinish(wifiScanResults);
                                // Returning at once means the reported list holds exactly this one
                                // result.
                                return true;
                            }
                        }//end of != null

                    }//end  of   for循环

                    // Counters 0, 1 and 2 each trigger a rescan half a second later. At 3 the
                    // search stops and the callback receives an empty list.
                    if (flag == false) {
                        // 没有找到指定名字的wifi
                        if (scanRetries < 3) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            wifiManager.startScan();
                            scanRetries++;
                        } else {
                            scanRetries = 0;
                            if (wifiConnector != null) {
                                wifiConnector.unregisterShowWifiListListener();
                            }
                            wifiListCallback.onScanFinish(wifiScanResults);
                        }
                    }

                    return flag;
                }
            });
        }

    }

    /**
     * 获取WiFi集合
     * 通过mWifiListCallback回调返回，过滤5G频段即只保留频率小于5000的wifi
     */

    public void getWifiList(final WifiListCallback mWifiListCallback) {


        // A one-shot listing: the first delivered batch is filtered to below 5000 MHz and
        // reported, even if empty. Returning true and unregistering end the scan.
        if (null != mWifiListCallback) {
            wifiConnector.showWifiList(new WifiSearchListener() {
                @Override
                public void onNetworksFound(JSONArray networksFound) {

                }

                @Override
                public boolean onNetworksFound(WifiManager wifiManager, List<ScanResult> scanResult) {
                    List<OctopusWifiScanResult> wifiScanResults = new ArrayList<OctopusWifiScanResult>();
                    for (int i = 0; i < scanResult.size(); i++) {
                        if (scanResult.get(i) != null) {
                            NetConfigLogger.d("SSID:" + scanResult.get(i).SSID);
                            NetConfigLogger.d("frequency:" + scanResult.get(i).frequency);
                            if (scanResult.get(i).frequency < 5000) {
                                OctopusWifiScanResult myScanResult2 = new OctopusWifiScanResult(scanResult.get(i));
                                wifiScanResults.add(myScanResult2);
                            }
                        }//end of != null

                    }//end  of   for循环
                    mWifiListCallback.onScanFinish(wifiScanResults);
                    if (wifiConnector != null) {
                        wifiConnector.unregisterShowWifiListListener();
                    }
                    return true;
                }//end of onNetworkFound

                @Override
                public void errorSearchingNetworks(int error) {
                }
            });
        }
    }

    /**
     * 获取当前连接的WiFi
     */
    public String getWifiName() {
        // Returns "" when no connection info is available. On API 21 and later, where
        // WifiInfo.getFrequency exists, it also updates is5g.
        WifiManager wifimanage = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifimanage.getConnectionInfo();
        String name = "";
        if (wifiInfo != null) {
            String ssid = wifiInfo.getSSID();
            String macAddress = wifiInfo.getBSSID();
            int ipAddress = wifiInfo.getIpAddress();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                this.is5g = this.is5GNet(wifiInfo.getFrequency());
            }
            if (ssid != null && !"".equals(ssid)) {
                int length = ssid.length();
                // Drops the first and last characters, the quotes WifiInfo adds: "\"Home\""
                // becomes "Home".
                name = ssid.substring(1, length - 1);
            }
            NetConfigLogger.i("wifissid:" + ssid + ",macAddress:" + macAddress + ",ipAddress:" + ipAddress);
        }

        return name;
    }


    /**
     * 当前连接的是否为5G网络
     *
     * @param wifiFreq 当前wifi频率
     * @return true为5G网络，false为2.4G
     */
    public boolean is5GNet(int wifiFreq) {

        // Strictly above 5000 MHz counts as 5G, so exactly 5000 gives false. Both branches also
        // overwrite is5g.
        if (wifiFreq > 5000) {
            return this.is5g = true;
        } else {
            return this.is5g = false;
        }

    }

    /**
     * 获取当前WiFi的频段，是否为5G
     *
     * @return true为5G网络
     */

    public boolean isWifi5g() {
        // Called for its side effect of refreshing is5g. Below API 21 the previous value is
        // returned unchanged.
        getWifiName();
        return is5g;
    }

    /**
     * 移除扫描回调
     */
    public void removeListener() {

        // Clears only scanCallback. connectCallback and any registered scan listener remain in
        // place.
        scanCallback = null;
    }

    /**
     * 连接上软路由后需要重新连接家里网络
     *
     * @param ssid     新wifi名称
     * @param wifiPswd 新wifi密码
     */
    public void reConnectHome(String ssid, String wifiPswd) {
        NetConfigLogger.i2file(" start execute reconnectHome  ");
        // Uses the scan results the system already holds and starts no new scan. If the SSID is
        // not among them, no connection is attempted.
        WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //获取扫描到的所有无线网络的信息
        List<android.net.wifi.ScanResult> result = wifimanage.getScanResults();
        //遍历无线网络列表
        for (android.net.wifi.ScanResult scandetl : result) {
            String scanSSID = scandetl.SSID;
            //如果列表中存在新WiFi的SSID，则进行连接WiFi操作
            if (scanSSID.equals(ssid)) {
                //使用扫描到的加密方式连接
                wifiConnector.connectToWifi(scanSSID, wifiConnector.getCipherType(scanSSID), wifiPswd, new WifiConnectionListener() {
                    @Override
                    public void onStateChange(SupplicantState supplicantState) {
                    }

                    @Override
                    public void successfulConnect(String ssid) {
                        NetConfigLogger.i("reConnectHome successfulConnect:" + ssid);
                    }

                    @Override
                    public void errorConnect(int error) {
                        NetConfigLogger.e2file("reConnectHome errorConnect:" + error);
                    }
                });
                // Only the first entry with an exactly matching SSID triggers a connection. Its
                // outcome is only logged.
                break;
            }
        }
    }
}
