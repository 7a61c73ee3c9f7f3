/*
 * Connects a WebView page to BLE headsets through the EvnenexBleSdk singleton and
 * HeadsetInterfaceUtils, and reports results and device events back to the page. Most
 * JavaScript-facing methods post their work onto mainHandler, where a companion run* helper calls
 * HeadsetInterfaceUtils with a callback object bound to this instance. Every reply goes out
 * through callbackSuccess or callbackFail as JSON with "code" and "value", tagged by a result-type
 * string. Construction registers the scan, scan-state and connection observers, the bond receiver
 * and the scan rules, and releaseResources undoes them. Shared state is macAddress, which filters
 * connection events and picks the headset whose manager gets the setting and OTA listeners; the
 * devices map filled by scan results is needed to find that manager, so a device must be scanned
 * before its listeners can attach.
 */
package com.alratec.utils.jsInterface

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evnenex.business.EvnenexBleSdk
import com.evnenex.business.DeviceModelEnum
import com.evnenex.business.connect.ConnectionState
import com.evnenex.business.connect.DeviceConnectState
import com.evnenex.business.headset.HeadSetBleManager
import com.evnenex.business.headset.HeadSetForceOtaListener
import com.evnenex.business.headset.HeadSetSettingChangeListener
import com.evnenex.business.headset.bean.HeadSetEffectMode
import com.evnenex.business.headset.bean.HeadSetEqMode
import com.evnenex.business.headset.bean.HeadSetGain
import com.evnenex.business.headset.bean.HeadSetLanguage
import com.evnenex.business.headset.bean.HeadSetPower
import com.evnenex.business.headset.bean.HeadSetSoundMode
import com.evnenex.business.headset.bean.HeadSetStatus
import com.evnenex.business.headset.bean.HeadSetSwitch
import com.evnenex.business.scanner.EvnenexBleDevice
import com.evnenex.business.scanner.BleScanRuleConfig
import com.evnenex.business.scanner.BleScanState
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.Commander
import com.alratec.communication.utils.Logger
import com.alratec.utils.JSInterfaceNew

class BNHeadsetInterface(activity: BaseActivity, webView: WebView) :
    JSInterfaceNew(activity, webView) {
    /**
     * Headset the page is working with; set by runBleConnect and runBondDevice. While it is "",
     * connection events for real addresses are dropped and register/unregisterManagerListener
     * return early.
     */
    var macAddress: String = "" // 使用非null类型

    /**
     * Kept so that bleScan can re-register the scan-state observer with the same owner used in
     * init after runBleConnect removed it.
     */
    private val scanOwner = activity

    @Volatile
    private var registered: Boolean = false

    /**
     * 扫描结果回调
     */
    private val scanObserver = Observer { baseBleDevice: EvnenexBleDevice? ->
        val result = baseBleDevice?.let { device ->
            val mac = device.device.address
            // From Android 12 (API 31), reading the device name needs the BLUETOOTH_CONNECT
            // runtime permission; without it the page gets an empty name, but the mac and the
            // cached device entry are still produced.
            val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//android 12
                val bluetoothPermission = ContextCompat.checkSelfPermission(
                    context, android.Manifest.permission.BLUETOOTH_CONNECT
                )
                if (bluetoothPermission != PackageManager.PERMISSION_GRANTED) {
                    Logger.d(TAG, "权限异常")
                    ""
                } else {
                    device.device.name
                }
            } else {
                device.device.name
            }

            // Example payload sent to the page:
            // {"code":"0","value":{"mac":"<address>","name":"<name>"}} tagged BLEScanResult.
            val jsonObject = JSONObject().apply {
                put("mac", mac)
                put("name", name)
            }

            // Caching the scanned device by mac is what later lets getHeadSetBleManager resolve a
            // manager; a headset never seen by this observer can get no setting or OTA listeners.
            val devices = HeadsetInterfaceUtils.getDevices()
            devices[mac!!] = device

            Logger.d(TAG, "evnenex BLEScanResult --- " + jsonObject.toJSONString())
            callbackSuccess(jsonObject, RESULT_BLE_SCAN_RESULT)
            true
        }

        // result is null only when the observed device itself is null; each non-null device yields
        // true.
        if (result == null) {
            Logger.d(TAG, "evnenex BLEScanResult --- 未搜索到设备")
        }
    }

    /**
     * 扫描状态监听
     */
    private val scanStateObserver = Observer { state: BleScanState? ->
        state?.let {
            // Forwards only the isScanning flag as the value; null states are ignored. Stops
            // receiving once runBleConnect removes this observer, until bleScan registers it
            // again.
            Logger.d(TAG, "evnenex BLEScanState--- ${it.isScanning}")
            callbackSuccess(it.isScanning, RESULT_BLE_SCAN_STATE)
        }
    }

    /**
     * 监听设备连接状态回调
     */
    private val connectStateObserver = Observer { connectState: DeviceConnectState? ->
        connectState?.let {
            Logger.d(
                TAG, "mConnectOObserver--- " +
                        "回调的mac: ${it.macAddress}, " +
                        "传入的mac: $macAddress"
            )


            // Events for any headset other than the one chosen through bleConnect or bondDevice
            // are ignored, so the page sees one device's state.
            if (it.macAddress != macAddress) {
                return@let
            }

            // Maps SDK states onto codes the page expects: BLE progress uses 0 connecting, 1
            // initializing, 2 ready, 3 disconnecting, 4 disconnected and -1 for any other state,
            // while classic Bluetooth uses 1 ready and 0 disconnected under the separate
            // BTConnectState tag.
            val (state, tag) = when (it.state) {
                ConnectionState.State.CONNECTING -> {
                    Logger.d(TAG, "设备BLE连接中...")
                    "0" to RESULT_BLE_CONNECT_STATE
                }

                ConnectionState.State.INITIALIZING -> {
                    Logger.d(TAG, "BLE 初始化中...")
                    "1" to RESULT_BLE_CONNECT_STATE
                }

                ConnectionState.State.BT_READY -> {
                    Logger.d(TAG, "设备配对成功...")
                    "1" to RESULT_BT_CONNECT_STATE
                }

                ConnectionState.State.BT_DISCONNECTED -> {
                    Logger.d(TAG, "BT断开连接...")
                    "0" to RESULT_BT_CONNECT_STATE
                }

                ConnectionState.State.READY -> {
                    Logger.d(TAG, "设备BLE连接成功且数据通道已就绪...")
                    // The data channel is usable only at READY, so this is where the setting and
                    // OTA listeners are attached to the device's manager.
                    registerManagerListener(it.macAddress)
                    "2" to RESULT_BLE_CONNECT_STATE
                }

                ConnectionState.State.DISCONNECTING -> {
                    Logger.d(TAG, "BLE断开连接中...")
                    "3" to RESULT_BLE_CONNECT_STATE
                }

                ConnectionState.State.DISCONNECTED -> {
                    Logger.d(TAG, "BLE 已断开连接...")
                    "4" to RESULT_BLE_CONNECT_STATE
                }

                else -> "-1" to RESULT_BLE_CONNECT_STATE
            }
            // For example, a DISCONNECTED event for the tracked mac sends {"code":"0","value":"4"}
            // tagged BLEConnectState.
            callbackSuccess(state, tag)
        }
    }

    /**
     * 耳机功能状态通知
     */
    private val settingChangeListener = object : HeadSetSettingChangeListener {

        // Each listener method skips null values. Object payloads are round-tripped through
        // fastjson (serialize, then parse) so the page receives a JSON object of the bean's
        // properties rather than the bean itself.
        override fun powerChange(power: HeadSetPower?) {
            Logger.d(TAG, "电量发生变化 --- ")
            power?.let {
                callbackSuccess(JSON.parseObject(JSON.toJSONString(it)),
                    RESULT_POWER_CHANGE
                )
            }
        }

        override fun headSetStatusChange(status: HeadSetStatus?) {
            Logger.d(TAG, "耳机状态发生变化 --- ")
            status?.let {
                callbackSuccess(JSON.parseObject(JSON.toJSONString(it)),
                    RESULT_HEADSET_STATUS_CHANGE
                )
            }
        }

        override fun currentEffectModeChange(effectMode: HeadSetEffectMode?) {
            Logger.d(TAG, "当前场效改变")
            effectMode?.let {
                // Scalar-valued changes send only the single mode value, not the whole bean.
                callbackSuccess(it.effVal, RESULT_CURRENT_EFFECT_MODE_CHANGE)
            }
        }

        override fun currentEqModeChange(eqMode: HeadSetEqMode?) {
            Logger.d(TAG, "当前均衡器改变")
            eqMode?.let {
                callbackSuccess(it.modeVal, RESULT_CURRENT_EQ_MODE_CHANGE)
            }
        }

        override fun currentLanguageChange(language: HeadSetLanguage?) {
            Logger.d(TAG, "当前提示语言改变")
            language?.let {
                callbackSuccess(
                    it.langVal,
                    RESULT_CURRENT_LANGUAGE_CHANGE
                )
            }
        }

        override fun currentSoundModeChange(soundMode: HeadSetSoundMode?) {
            Logger.d(TAG, "当前音效改变")
            soundMode?.let {
                callbackSuccess(
                    it.soundVal,
                    RESULT_CURRENT_SOUND_MODE_CHANGE
                )
            }
        }

        // One event covers both the low-latency and the earpiece-gain switch; the page must tell
        // them apart from the serialized fields.
        override fun switchChange(switchState: HeadSetSwitch?) {
            Logger.d(TAG, "耳机低延时或听筒增益开关状态改变")
            switchState?.let {
                callbackSuccess(
                    JSON.parseObject(JSON.toJSONString(it)),
                    RESULT_SWITCH_CHANGE
                )
            }
        }

        override fun gainChange(gain: HeadSetGain?) {
            Logger.d(TAG, "耳机增益改变")
            gain?.let {
                it.gainType
                callbackSuccess(
                    JSON.parseObject(JSON.toJSONString(it)),
                    RESULT_GAIN_CHANGE
                )
            }
        }
    }

    /**
     * Receives bond-state broadcasts for any Bluetooth device, not only macAddress, once
     * HeadsetInterfaceUtils.registerBondReceiver has installed it in init.
     */
    @SuppressLint("MissingPermission")
    private val bondReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // Other actions delivered to this receiver produce no callback.
                if (it.action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                    val device =
                        it.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    // A broadcast without a device extra is reported as BOND_NONE.
                    val bondState = device?.bondState ?: BluetoothDevice.BOND_NONE
                    Logger.d(TAG, "mBroadcastReceiver --- $bondState")
                    // The value is the raw BluetoothDevice bond-state integer, for example
                    // BOND_BONDED (12).
                    callbackSuccess(bondState, RESULT_BOND_STATUS)
                }
            }
        }
    }

    /**
     * 监听设备是否需要强制升级的回调
     */
    private val forceOtaListener = object : HeadSetForceOtaListener {
        //设备需要升级
        override fun deviceNeedOta() {
            // Results reach the page only while this listener is attached by
            // registerManagerListener; runCheckForceOta passes no callback of its own.
            callbackSuccess("1", RESULT_CHECK_FORCE_OTA)
        }

        //设备不需要升级
        override fun deviceNotNeedForceOta() {
            callbackSuccess("0", RESULT_CHECK_FORCE_OTA)
        }
    }

    /**
     * The run* helpers take the interface instance explicitly and build the matching callback
     * object around it, so replies are delivered through that instance's callbackSuccess and
     * callbackFail.
     */
    companion object {
        /**
         * Log tag for this class.
         */
        private const val TAG = "Headset"

        // --- 回调返回值常量 ---
        private const val RESULT_BLE_SCAN_RESULT = "BLEScanResult"
        /**
         * Result-type strings tag each reply so the page can route it; the page must use these
         * exact spellings.
         */
        private const val RESULT_BLE_SCAN_STATE = "BLEScanState"
        private const val RESULT_BLE_CONNECT_STATE = "BLEConnectState"
        private const val RESULT_BT_CONNECT_STATE = "BTConnectState"

        private const val RESULT_POWER_CHANGE = "PowerChange"
        private const val RESULT_HEADSET_STATUS_CHANGE = "HeadSetStatusChange"
        private const val RESULT_CURRENT_EFFECT_MODE_CHANGE = "CurrentEffectModeChange"
        private const val RESULT_CURRENT_EQ_MODE_CHANGE = "CurrentEqModeChange"
        private const val RESULT_CURRENT_LANGUAGE_CHANGE = "CurrentLanguageChange"
        private const val RESULT_CURRENT_SOUND_MODE_CHANGE = "CurrentSoundModeChange"
        private const val RESULT_SWITCH_CHANGE = "SwitchChange"
        private const val RESULT_GAIN_CHANGE = "GainChange"

        private const val RESULT_BOND_STATUS = "BondStatus"
        private const val RESULT_CHECK_FORCE_OTA = "CheckForceOta"

        // --- runnable 方法 ---
        private fun runSetEqMode(receiver: BNHeadsetInterface, mac: String, mode: Int) {
            // Each run* helper below is a single forwarding call; it runs on the main thread
            // because the bridge methods post it through mainHandler.
            HeadsetInterfaceUtils.setEqMode(mac, mode, SetEqModeCallback(receiver))
        }

        private fun runGetHeadsetEqMode(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getEqMode(mac, GetHeadsetEqModeCallback(receiver))
        }

        private fun runGetCurrentEffect(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getCurrentEffect(mac, GetCurrentEffectCallback(receiver))
        }

        private fun runSetEffectMode(receiver: BNHeadsetInterface, mac: String, mode: Int) {
            HeadsetInterfaceUtils.setEffectMode(mac, mode, SetEffectModeCallback(receiver))
        }

        private fun runGetDeviceSuppEffectList(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getSuppEffectList(
                mac,
                GetDeviceSuppEffectListCallback(receiver)
            )
        }

        private fun runGetCurrentLanguage(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getCurrentLanguage(
                mac,
                GetCurrentLanguageCallback(receiver)
            )
        }

        private fun runGetSuppLanguageList(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getSuppLanguageList(
                mac,
                GetSuppLanguageListCallback(receiver)
            )
        }

        private fun runSetCurrentLanguage(receiver: BNHeadsetInterface, mac: String, language: Int) {
            HeadsetInterfaceUtils.setCurrentLanguage(
                mac,
                language,
                SetCurrentLanguageCallback(receiver)
            )
        }

        private fun runGetLowLatency(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getLowLatency(mac, GetLowLatencyCallback(receiver))
        }

        private fun runSetLowLatency(receiver: BNHeadsetInterface, mac: String, value: Int) {
            HeadsetInterfaceUtils.setLowLatency(mac, value, SetLowLatencyCallback(receiver))
        }

        private fun runGetMicGain(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getMicGainSwitch(mac, GetMicGainCallback(receiver))
        }

        private fun runSetMicGain(receiver: BNHeadsetInterface, mac: String, value: Int) {
            HeadsetInterfaceUtils.setMicGainSwitch(
                mac,
                value,
                SetMicGainCallback(receiver)
            )
        }

        private fun runGetSpeakerGain(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getSpeakerGain(mac, GetSpeakerGainCallback(receiver))
        }

        private fun runGetDacGainSwitch(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getDacGainSwitch(
                mac,
                GetDacGainSwitchCallback(receiver)
            )
        }

        private fun runSetDacGainSwitch(receiver: BNHeadsetInterface, mac: String, value: Int) {
            HeadsetInterfaceUtils.setDacGainSwitch(
                mac,
                value,
                SetDacGainSwitchCallback(receiver)
            )
        }

        private fun runGetHeadsetInfo(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getHeadsetInfo(mac, GetHeadsetInfoCallback(receiver))
        }

        private fun runGetSuppAction(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getSuppAction(mac, GetSuppActionCallback(receiver))
        }

        private fun runGetSuppEqMode(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getSuppEqMode(mac, GetSuppEqModeCallback(receiver))
        }

        private fun runGetCustomKeAction(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getCustomKeyAction(mac, GetCustomKeyActionCallback(receiver))
        }

        private fun runGetSuppKeyTypeList(receiver: BNHeadsetInterface, macAddress: String) {
            HeadsetInterfaceUtils.getSuppKeyTypeList(
                macAddress,
                GetSuppKeyTypeListCallback(receiver)
            )
        }

        private fun runGetDeviceStatus(receiver: BNHeadsetInterface, macAddress: String) {
            HeadsetInterfaceUtils.getDeviceStatus(
                macAddress,
                GetDeviceStatusCallback(receiver)
            )
        }

        private fun runGetHeadsetEqInfo(receiver: BNHeadsetInterface, macAddress: String, eqMode: Int) {
            HeadsetInterfaceUtils.getEqInfo(
                macAddress,
                eqMode,
                GetHeadsetEqInfoCallback(receiver)
            )
        }

        private fun runGetHeadSetCustomEqMode(receiver: BNHeadsetInterface, macAddress: String) {
            HeadsetInterfaceUtils.getCustomEqMode(
                macAddress,
                GetCustomEqModeCallback(receiver)
            )
        }

        /**
         * Expects param to be a JSON array of integers, for example "[3,0,-2]" becomes the list
         * [3, 0, -2]; any parse error reports "param error" under SetHeadsetCustomEqMode and sends
         * nothing to the device.
         */
        private fun runSetHeadsetCustomEqMode(receiver: BNHeadsetInterface, mac: String, param: String) {
            val eqValues = try {
                JSON.parseArray(param, Int::class.java)
            } catch (e: Exception) {
                receiver.callbackFail("param error", "SetHeadsetCustomEqMode")
                return
            }
            HeadsetInterfaceUtils.setCustomEqMode(
                mac,
                eqValues!!,
                SetCustomEqModeCallback(receiver)
            )
        }

        private fun runGetHeadSetAutoOffTime(receiver: BNHeadsetInterface, mac: String) {
            HeadsetInterfaceUtils.getAutoOffTime(mac, GetAutoOffTimeCallback(receiver))
        }

        private fun runSetAutoOffTime(receiver: BNHeadsetInterface, mac: String, value: Int) {
            HeadsetInterfaceUtils.setAutoOffTime(
                mac,
                value,
                SetAutoOffTimeCallback(receiver)
            )
        }

        private fun runCustomKeyAction(
            receiver: BNHeadsetInterface, macAddress: String, key: Int, action: Int
        ) {
            // Key and action are passed as given; CustomKeyActionCallback receives them too.
            Logger.d(
                TAG, "customKeyAction--- " +
                        "自定义按键功能 key: $key , action: $action"
            )
            HeadsetInterfaceUtils.setCustomKeyAction(
                macAddress, key, action,
                CustomKeyActionCallback(receiver, key, action)
            )
        }

        /**
         * Has no callback; the outcome arrives later through forceOtaListener, which is attached
         * only after registerManagerListener has succeeded for this mac.
         */
        private fun runCheckForceOta(macAddress: String) {
            HeadsetInterfaceUtils.checkForceOta(macAddress)
        }

        /**
         * Hands the firmware URL to HeadsetInterfaceUtils.downloadFile with two objects bound to
         * the receiver, one for the download result and one for update calls.
         */
        private fun runHeadsetOta(receiver: BNHeadsetInterface, macAddress: String, binUrl: String) {
            HeadsetInterfaceUtils.downloadFile(
                macAddress,
                binUrl,
                HeadsetOtaCallback(receiver),
                HeadsetOtaUpdateCall(receiver)
            )
        }

        /**
         * Synchronous: the bond state is read and returned in the same main-thread task.
         */
        private fun runGetBondState(receiver: BNHeadsetInterface, macAddress: String) {
            val bondState = HeadsetInterfaceUtils.getBondState(macAddress)
            receiver.callbackSuccess(bondState, "GetBondState")
        }

        private fun runGetBleConnectState(receiver: BNHeadsetInterface, mac: String) {

            // A connected result also attaches the listeners, so a page that reloads while the
            // headset stays connected still gets setting and OTA events without waiting for a new
            // READY state.
            val isConnect = HeadsetInterfaceUtils.refreshConnectionState(mac)
            val result = if (isConnect) {
                receiver.registerManagerListener(mac)
                "1"
            } else "0"

            Logger.d(TAG, "获取BLE连接状态--- $isConnect")
            receiver.callbackSuccess(result, "GetBLEConnectState")
        }

        /**
         * Reports "1" or "0" from isDeviceConnected; unlike runGetBleConnectState it attaches no
         * listeners.
         */
        private fun runGetBtConnectState(receiver: BNHeadsetInterface, mac: String) {
            val isConnected = HeadsetInterfaceUtils.isDeviceConnected(mac)
            val result = if (isConnected) {
                "1"
            } else "0"

            Logger.d(TAG, "获取BT连接状态--- $result")
            receiver.callbackSuccess(result, "GetBTConnectState")
        }

        /**
         * Only opens the system Bluetooth settings; the outcome reaches the page through
         * bondReceiver, not through a callback here.
         */
        private fun runRemoveBond(receiver: BNHeadsetInterface, macAddress: String) {
            HeadsetInterfaceUtils.openBluetoothSettingsForDevice(macAddress, receiver.context)
        }

        /**
         * Stores the mac before opening settings so later connection events for it pass the
         * filter; null is stored as "".
         */
        private fun runBondDevice(receiver: BNHeadsetInterface, macAddress: String?) {
            // 记录 macAddress
            receiver.macAddress = macAddress ?: ""
            HeadsetInterfaceUtils.openBluetoothSettingsFromActivity(macAddress, receiver.context)
        }

        /**
         * Removing the scan-state observer first means no BLEScanState updates reach the page
         * during connection; bleScan re-registers it.
         */
        private fun runBleConnect(receiver: BNHeadsetInterface, mac: String, name: String) {
            EvnenexBleSdk.getInstance().removeScanStateObserver(receiver.scanStateObserver)
            // 记录 macAddress
            receiver.macAddress = mac
            // Connection progress comes back through connectStateObserver, which compares against
            // the macAddress just stored.
            HeadsetInterfaceUtils.connectDevice(mac, name)
        }

        /**
         * Scan results and state arrive through scanObserver and scanStateObserver, which must
         * already be registered.
         */
        private fun runBleScan() {
            HeadsetInterfaceUtils.startScan()
        }
    }

    /**
     * The observers are registered with the activity as owner, and the scan rules are set on the
     * shared SDK instance, so creating a second interface replaces the rules the first one set.
     */
    init {
        // 在 init 块中进行初始化
        Logger.d(TAG, "初始化 --- " + Thread.currentThread().name)
        // 注册监听器
        EvnenexBleSdk.getInstance().registerBleScanResultObserver(activity, scanObserver)
        // The scan-state observer is registered here and again in each bleScan call, because
        // runBleConnect removes it.
        EvnenexBleSdk.getInstance().registerScanStateObserver(activity, scanStateObserver)
        EvnenexBleSdk.getInstance().registerDeviceConnectStateObserver(activity, connectStateObserver)

        // 注册广播接收器
        HeadsetInterfaceUtils.registerBondReceiver(bondReceiver)

        // 配置蓝牙扫描规则
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setFilterOnce(true)
            .setScanningPeriod(15 * 1000L) // 15秒
            .build().apply {
                // Limits scan results to the four DeviceModelEnum models listed;
                // setFilterOnce(true) and the 15000 ms scanning period are set on the builder
                // above.
                setDeviceNames(
                    arrayOf(
                        DeviceModelEnum.LENOVO_G40.model,
                        DeviceModelEnum.LENOVO_S40.model,
                        DeviceModelEnum.LEGION_GH500.model,
                        DeviceModelEnum.LENOVO_S20.model
                    )
                )
                setPairMode(true)
            }

        // Assigned after build().apply so the device-name and pair-mode settings are already in
        // place when the SDK reads the config.
        EvnenexBleSdk.getInstance().bleScanRuleConfig = scanRuleConfig
    }

    /**
     * 释放所有资源和观察者
     *
     */
    fun releaseResources() {
        // Undoes what init and the listener registration set up; safe ordering matters because the
        // first step needs macAddress and the devices map still intact.
        Logger.d(TAG, "释放资源 --- " + Thread.currentThread().name)

        // 1. 注销管理器监听
        unregisterManagerListener(macAddress)

        // 2. 移除观察者
        EvnenexBleSdk.getInstance().removeBleScanResultObserver(scanObserver)
        // Removing all three observers stops further callbacks into a WebView that is being torn
        // down.
        EvnenexBleSdk.getInstance().removeScanStateObserver(scanStateObserver)
        EvnenexBleSdk.getInstance().removeDeviceConnectStateObserver(connectStateObserver)

        // 3. 注销广播接收器
        HeadsetInterfaceUtils.unregisterBondReceiver(bondReceiver)

        // 4. 清理 Handler
        EvnenexBleSdk.getInstance().handler?.removeCallbacksAndMessages(null)

        // Cancels requests still pending in HeadsetInterfaceUtils, then drops any run* task posted
        // to mainHandler but not yet executed.
        HeadsetInterfaceUtils.cancelAllRequests()

        // 5. 清理主线程Handler
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Called when the host releases media; the base release runs first, then every headset
     * resource is released.
     */
    override fun releaseMedia() {
        super.releaseMedia()
        releaseResources()
    }

    /**
     * 根据mac 注册各种监听
     */
    fun registerManagerListener(macAddress: String?) {
        // An empty or null mac cannot be looked up in the devices map, so nothing is attached.
        if (TextUtils.isEmpty(macAddress)) {
            Logger.d(TAG, "registerManagerListener failed, mac is empty")
            return
        }

        Logger.d(TAG, "registerManagerListener --- $macAddress,  $registered")
        // Does nothing when the mac was never seen by scanObserver, because getHeadSetBleManager
        // then returns null.
        getHeadSetBleManager(macAddress!!)?.let {
            // Reattaches when the flag is clear or when the manager holds a different listener
            // object, so repeated READY or connected-state calls for the same manager assign
            // nothing new.
            if (!registered || it.settingChangeListener !== settingChangeListener) {
                registered = true
                // 注册设置改变监听
                it.settingChangeListener = settingChangeListener

                // 监听是否需要强制升级
                it.headSetForceOtaListener = forceOtaListener
            }
        }
    }

    /**
     * 取消监听
     */
    fun unregisterManagerListener(macAddress: String?) {
        // With an empty mac the flag stays set and no manager is touched.
        if (TextUtils.isEmpty(macAddress)) {
            Logger.d(TAG, "unRegisterManagerListener failed, mac is empty")
            return
        }

        Logger.d(TAG, "unRegisterManagerListener --- $macAddress,  $registered")
        // The flag is cleared before the lookup, so a later registerManagerListener attaches again
        // even if this lookup finds no manager.
        registered = false
        // Nulling both listeners stops setting and OTA events for that headset from reaching this
        // instance.
        getHeadSetBleManager(macAddress!!)?.let {
            it.settingChangeListener = null
            it.headSetForceOtaListener = null
        }
    }

    /**
     * 获取耳机的 BleManager
     */
    private fun getHeadSetBleManager(macAddress: String): HeadSetBleManager? {
        // Looks up the device cached by scanObserver and asks the SDK for its manager, cast to
        // HeadSetBleManager; returns null when the mac is not cached.
        val devices = HeadsetInterfaceUtils.getDevices()
        val device = devices[macAddress]
        return if (device != null) {
            EvnenexBleSdk.getInstance().getBleManagerByDevice(device) as HeadSetBleManager
        } else {
            null
        }
    }

    /**
     * 设置自动关机时间
     */
    fun setAutoOffTime(seconds: Int) {
        // Maps seconds to an index: 900 sends "0", 1800 sends "1", 3600 sends "2", and 0 or any
        // other value sends "3". For example, 1800 sends command "0x00040027" with data ["1"].
        when (seconds) {
            0 -> 3
            900 -> 0
            1800 -> 1
            3600 -> 2
            else -> 3
        }.also {
            sendGadgetCommand("0x00040027", arrayOf(it.toString()))
        }
    }

    /**
     * 发送自定义按键功能指令
     *
     * @param key 按键类型
     * @param action 按键功能
     */
    fun sendKeyActionCommand(key: Int, action: Int) {
        // Each supported key (1, 2, 5, 6, 9, 10) has its own command id; for example key 5 with
        // action 3 sends "0x00040030" with ["3"]. Any other key sends nothing and reports nothing.
        when (key) {
            1 -> sendGadgetCommand("0x00040028", arrayOf(action.toString()))
            2 -> sendGadgetCommand("0x00040029", arrayOf(action.toString()))
            5 -> sendGadgetCommand("0x00040030", arrayOf(action.toString()))
            6 -> sendGadgetCommand("0x00040031", arrayOf(action.toString()))
            9 -> sendGadgetCommand("0x00040032", arrayOf(action.toString()))
            10 -> sendGadgetCommand("0x00040033", arrayOf(action.toString()))
        }
    }

    /*******************************************************************
     * 扫描与连接
     ******************************************************************/

    /**
     * 关闭蓝牙扫描
     */
    @JavascriptInterface
    fun stopScan() {


        // Bridge methods are called off the main thread, so this and most methods below post their
        // work onto mainHandler; such posts are dropped if releaseResources runs first.
        mainHandler.post {
            HeadsetInterfaceUtils.stopScan()
        }
    }


    /**
     * 初始化蓝牙扫描
     */
    @JavascriptInterface
    fun bleScan() {
        mainHandler.post {
            // Re-registers the scan-state observer removed by runBleConnect, so BLEScanState
            // updates resume for the new scan.
            EvnenexBleSdk.getInstance().registerScanStateObserver(scanOwner, scanStateObserver)
            runBleScan()
        }
    }

    /**
     * ble连接
     */
    @JavascriptInterface
    fun bleConnect(mac: String, name: String) {

        // No argument checks here; the mac is stored inside runBleConnect, on the main thread,
        // before connecting.
        mainHandler.post {
            runBleConnect(this, mac, name)
        }
    }

    /**
     * 断开ble连接
     */
    @JavascriptInterface
    fun disConnect(mac: String, name: String) {


        // Disconnection progress is reported through connectStateObserver, only if mac equals the
        // tracked macAddress.
        mainHandler.post {
            HeadsetInterfaceUtils.disconnectDevice(mac, name)
        }
    }

    /**
     * 通过Activity打开系统蓝牙配对界面
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun bondDevice(mac: String?) {


        // A null mac is accepted and stored as "" by runBondDevice.
        mainHandler.post {
            runBondDevice(this, mac)
        }
    }

    /**
     * 通过Activity打开系统蓝牙设置，取消配对
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun removeBond(mac: String) {


        // The page learns the outcome through BondStatus broadcasts from bondReceiver.
        mainHandler.post {
            runRemoveBond(this, mac)
        }
    }

    /**
     * 获取耳机蓝牙连接状态
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getBTConnectState(mac: String) {
        // An empty mac fails at once, on the calling thread, with code "1" and an empty value.
        if (TextUtils.isEmpty(mac)) {
            callbackFail(resultType = "GetBTConnectState")
            return
        }

        mainHandler.post { runGetBtConnectState(this, mac) }
    }

    /**
     * 获取耳机BLE连接状态
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getBleConnectState(mac: String) {
        // Same empty-mac guard as getBTConnectState, reported under GetBLEConnectState.
        if (TextUtils.isEmpty(mac)) {
            callbackFail(resultType = "GetBLEConnectState")
            return
        }

        mainHandler.post {
            runGetBleConnectState(this, mac)
        }
    }

    /**
     * 获取配对状态
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getBondState(mac: String) {

        // No empty-mac guard; the mac goes straight to HeadsetInterfaceUtils.getBondState.
        mainHandler.post { runGetBondState(this, mac) }
    }

    /*******************************************************************
     * 设置相关
     ******************************************************************/


    /**
     * 设置均衡器模式
     *
     * @param mac 耳机MAC地址
     * @param mode 均衡器模式
     */
    @JavascriptInterface
    fun setHeadsetEqMode(mac: String, mode: Int) {
        // Mode is passed through unchanged; the reply comes from SetEqModeCallback.
        mainHandler.post { runSetEqMode(this, mac, mode) }
    }

    /**
     * 获取均衡器模式
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getHeadsetEqMode(mac: String) {

        mainHandler.post { runGetHeadsetEqMode(this, mac) }
    }

    /**
     * 场效获取
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getCurrentEffect(mac: String) {


        mainHandler.post { runGetCurrentEffect(this, mac) }
    }

    /**
     * 场效设置
     *
     * @param mac 耳机MAC地址
     * @param mode 场效模式
     */
    @JavascriptInterface
    fun setHeadSetEffectMode(mac: String, mode: Int) {


        mainHandler.post { runSetEffectMode(this, mac, mode) }
    }

    /**
     * 获取设备支持的场效列表
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getDeviceSuppEffectList(mac: String) {


        mainHandler.post { runGetDeviceSuppEffectList(this, mac) }
    }

    /**
     * 获取提示音语言
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getCurrentLanguage(mac: String) {


        mainHandler.post { runGetCurrentLanguage(this, mac) }
    }

    /**
     * 耳机获取设备支持的语言类型列表
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getSuppLanguageList(mac: String) {


        mainHandler.post { runGetSuppLanguageList(this, mac) }
    }

    /**
     * 提示音语言设置
     *
     * @param mac 耳机MAC地址
     * @param mode 语言模式
     */
    @JavascriptInterface
    fun setCurrentLanguage(mac: String, mode: Int) {


        mainHandler.post { runSetCurrentLanguage(this, mac, mode) }
    }

    /**
     * 低延时/听筒增益开启/关闭获取
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getLowLatency(mac: String) {


        mainHandler.post { runGetLowLatency(this, mac) }
    }

    /**
     * 低延时/听筒增益开启/关闭的设置
     *
     * @param mac 耳机MAC地址
     * @param value 低延时类型
     */
    @JavascriptInterface
    fun setLowLatency(mac: String, value: Int) {


        mainHandler.post { runSetLowLatency(this, mac, value) }
    }

    /**
     * MIC Gain开关获取
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getMICGain(mac: String) {


        mainHandler.post { runGetMicGain(this, mac) }
    }

    /**
     * MIC Gain开关设置
     *
     * @param mac 耳机MAC地址
     * @param value MIC增益值
     */
    @JavascriptInterface
    fun setMICGain(mac: String, value: Int) {


        mainHandler.post { runSetMicGain(this, mac, value) }
    }

    /**
     * DAC Gain开关获取
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getDacGainSwitch(mac: String) {


        mainHandler.post { runGetDacGainSwitch(this, mac) }
    }

    /**
     * DAC/Speaker Gain开关设置
     *
     * @param mac 耳机MAC地址
     * @param value Speaker增益值
     */
    @JavascriptInterface
    fun setDacGainSwitch(mac: String, value: Int) {


        mainHandler.post { runSetDacGainSwitch(this, mac, value) }
    }

    /**
     * Speaker Gain开关获取
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getSpeakerGain(mac: String) {


        mainHandler.post { runGetSpeakerGain(this, mac) }
    }

    /**
     * Speaker Gain设置
     *
     * @param mac 耳机MAC地址
     * @param value Speaker增益值
     */
    @JavascriptInterface
    fun setSpeakerGain(mac: String, value: Int) {
        // Calls HeadsetInterfaceUtils directly on the thread that invoked the bridge method rather
        // than through mainHandler; success returns the Int data and any failure reports code "1"
        // with an empty value under SetSpeakerGain.
        HeadsetInterfaceUtils.setSpeakerGain(mac, value, object : JsInterfaceCallback<Int> {
            override fun onSuccess(data: Int, ext: String) {
                callbackSuccess(data, "SetSpeakerGain")
            }

            override fun onFailure(code: String, msg: String, ext: String) {
                callbackFail(resultType = "SetSpeakerGain")
            }
        })
    }

    /**
     * 自定义按键设置
     *
     * @param mac 耳机MAC地址
     * @param key 按键类型
     * @param action 按键功能
     */
    @JavascriptInterface
    fun customKeyAction(mac: String, key: Int, action: Int) {


        // Key and action go to the device unchanged, with no check against the supported lists.
        mainHandler.post {
            runCustomKeyAction(
                this, mac, key, action
            )
        }
    }

    /**
     * 耳机OTA
     *
     * @param mac 耳机MAC地址
     * @param url 固件路径
     */
    @JavascriptInterface
    fun headsetOta(mac: String, url: String) {


        // The url is passed as given to the download in runHeadsetOta.
        mainHandler.post { runHeadsetOta(this, mac, url) }
    }

    /**
     * 获取耳机支持的按键功能
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getSuppAction(mac: String) {


        mainHandler.post { runGetSuppAction(this, mac) }
    }

    /**
     * 获取耳机支持的均衡器模式
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getSuppEqMode(mac: String) {


        mainHandler.post { runGetSuppEqMode(this, mac) }
    }

    /**
     * 获取耳机当前自定义按键功能
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getCustomKeAction(mac: String) {


        mainHandler.post { runGetCustomKeAction(this, mac) }
    }

    /**
     * 耳机获取支持的按键类型列表
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getSuppKeyTypeList(mac: String) {


        mainHandler.post { runGetSuppKeyTypeList(this, mac) }
    }

    /**
     * 耳机状态获取
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getDeviceStatus(mac: String) {


        mainHandler.post { runGetDeviceStatus(this, mac) }
    }

    /*******************************************************************
     * 获取相关
     ******************************************************************/

    /**
     * 电量获取
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getDevicePower(mac: String) {
        // Also called directly rather than through mainHandler; a success forwards the JSONObject
        // unchanged as the value under GetDevicePower, and a failure's code and message are not
        // passed on.
        HeadsetInterfaceUtils.getDevicePower(
            mac,
            object : JsInterfaceCallback<JSONObject> {
                override fun onSuccess(data: JSONObject, ext: String) {
                    callbackSuccess(data, "GetDevicePower")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    callbackFail(resultType = "GetDevicePower")
                }
            }
        )
    }

    /**
     * 耳机信息获取
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getHeadsetInfo(mac: String) {


        mainHandler.post { runGetHeadsetInfo(this, mac) }
    }

    /**
     * 使用指定eq模式获取eq信息
     *
     * @param mac 耳机MAC地址
     * @param eqMode eq模式
     */
    @JavascriptInterface
    fun getHeadsetEqInfo(mac: String, eqMode: Int) {


        mainHandler.post {
            runGetHeadsetEqInfo(this, mac, eqMode)
        }
    }

    /**
     * 获取自定义eq值
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getHeadSetCustomEqMode(mac: String) {


        mainHandler.post { runGetHeadSetCustomEqMode(this, mac) }
    }

    /**
     * 设置自定义均衡器
     *
     * @param mac 耳机MAC地址
     * @param param 均衡器参数
     */
    @JavascriptInterface
    fun setHeadsetCustomEqMode(mac: String, param: String) {
        // Rejects an empty param or the literal string "undefined" before posting, with value
        // "param error"; other malformed input is caught when runSetHeadsetCustomEqMode parses it.
        if (TextUtils.isEmpty(param) || "undefined" == param) {
            callbackFail(
                "param error",
                "SetHeadsetCustomEqMode"
            )
            return
        }

        mainHandler.post {
            runSetHeadsetCustomEqMode(
                this, mac, param
            )
        }
    }

    /**
     * 自动关机时间获取
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun getHeadSetAutoOffTime(mac: String) {


        mainHandler.post { runGetHeadSetAutoOffTime(this, mac) }
    }

    /**
     * 自动关机时间设置
     *
     * @param mac 耳机MAC地址
     * @param duration 自动关机时间
     */
    @JavascriptInterface
    fun setHeadSetAutoOffTime(mac: String, duration: Int) {


        mainHandler.post { runSetAutoOffTime(this, mac, duration) }
    }

    /*******************************************************************
     * 事件监听
     ******************************************************************/

    /**
     * 监听是否需要强制升级
     *
     * @param mac 耳机MAC地址
     */
    @JavascriptInterface
    fun checkForceOta(mac: String) {


        // Only starts the check; the answer comes back as CheckForceOta through forceOtaListener.
        mainHandler.post { runCheckForceOta(mac) }
    }

    /*******************************************************************
     * 指令合集
     ******************************************************************/

    /**
     * 发送设备控制指令
     *
     * @param command 指令ID
     * @param data 指令数据
     */
    fun sendGadgetCommand(
        command: String,
        data: Array<String>
    ) {
        // Expands the array into varargs after the inherited callbackId, so ["2"] becomes one
        // argument "2".
        Commander.gadgetControl(callbackId, command, *data)
    }

    /*******************************************************************
     * 回调 动态更新设备数据变化
     ******************************************************************/

    /**
     * 成功回调
     */
    fun <T> callbackSuccess(data: T, resultType: String) {
        // Success payload always uses code "0"; data may be a string, number or JSON object, for
        // example {"code":"0","value":"1"}.
        val result = JSONObject().apply {
            put("code", "0")
            put("value", data)
        }
        Logger.d(TAG, "callbackSuccess $resultType --- ${result.toJSONString()}")
        // Sent as a string under the given result type; the page tells replies apart only by
        // resultType.
        callbackWebViewJson(callbackId, resultType, result.toString())
    }

    /**
     * 失败回调
     */
    fun callbackFail(data: String = "", resultType: String, errorCode: String = "1") {
        // Failure payload defaults to code "1" and an empty value, for example
        // {"code":"1","value":"param error"}.
        JSONObject().apply {
            put("code", errorCode)
            put("value", data)
        }.also {
            Logger.d(TAG, "callbackFail $resultType --- ${it.toJSONString()}")
            callbackWebViewJson(callbackId, resultType, it.toString())
        }
    }
}
