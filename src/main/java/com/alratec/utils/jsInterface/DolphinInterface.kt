/*
 * Bridges a WebView page to printer operations and to a BLE headset. Printer calls are mostly
 * handed straight to DolphinPrinterJsinterface or ElephantPrinterJsinterface. Headset calls go
 * through HeadsetInterfaceUtils and the BLE SDK singleton, and their results come back
 * asynchronously as {code, value} envelopes, sent by notifySuccess and notifyFailure under a
 * per-call event key. JavascriptInterface methods are entered on the WebView's bridge thread, and
 * most move their work onto mainHandler or a thread pool before touching a device. Construction
 * registers scan, scan-state and connection-state observers plus a bond-state receiver, and
 * release(), reached from releaseMedia(), undoes all of them. Connection events are filtered by
 * connectMac, which only bondDevice sets. The device map that scanObserver fills is what
 * findHeadSetManager reads to attach the setting-change and force-OTA listeners once a headset
 * reports READY.
 */
package com.alratec.utils.jsInterface

import android.Manifest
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
import com.evnenex.business.scanner.BleScanState
import com.cyratra.lesdk.LeLogTracerNative
import com.cyratra.lesdk.common.log.LeLogLevel
import com.cyratra.lesdk.common.log.LeLogTracer
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.Commander
import com.alratec.communication.utils.Logger
import com.alratec.communication.utils.MiscUtils
import com.alratec.utils.JSInterfaceNew
import com.alratec.utils.ThreadUtils
import com.alratec.utils.printer.DolphinPrinterJsinterface
import com.alratec.utils.printer.ElephantPrinterJsinterface
import com.tencent.mmkv.MMKV

import org.json.JSONArray
import org.json.JSONException

/**
 * Created per page with its activity and WebView. context, gadgetId, mainHandler and the
 * callbackWebView methods used throughout are inherited from JSInterfaceNew.
 */
class DolphinInterface(activity: BaseActivity, webView: WebView) : JSInterfaceNew(activity, webView) {
    /**
     * Receives each scan hit from the BLE SDK and reports it as {mac, name} under BLEScanResult.
     * It also records the device in HeadsetInterfaceUtils' map, keyed by MAC. findHeadSetManager
     * needs that entry later, so a headset this observer never saw cannot get its listeners
     * attached at READY. A repeated hit for the same MAC replaces the stored device.
     */
    private val scanObserver = Observer<EvnenexBleDevice> {
        val mac = it.device.address
        var name = ""
        // From Android 12 (API 31) reading BluetoothDevice.name needs BLUETOOTH_CONNECT. Without
        // the grant the scan result is still sent, only with an empty name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 检查 BLUETOOTH_CONNECT 权限
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Logger.d(TAG, "权限异常")
            } else {
                name = it.device.name ?: ""
            }
        }else {
            // The elvis fallback turns a device that reports no name into "", so the page always
            // receives a name key.
            name = it.device.name ?: ""
        }
        val result = JSONObject().apply {
            put("mac", mac)
            put("name", name)
        }
        HeadsetInterfaceUtils.getDevices().put(mac, it)
        Logger.d(TAG, "evnenex BLEScanResult --- ${result.toJSONString()}")
        notifySuccess(result, "BLEScanResult")
    }
    /**
     * Forwards the SDK's scanning flag as a bare boolean value under BLEScanState. The page
     * therefore sees true/false here, not the "0"/"1" strings used by the connection events.
     */
    private val scanStateObserver = Observer<BleScanState> {
        Logger.d(TAG, "evnenex BLEScanState--- ${it.isScanning}")
        notifySuccess(it.isScanning, "BLEScanState")
    }
    /**
     * Translates connection changes of the one headset named by connectMac into two event keys.
     * BT_READY and BT_DISCONNECTED go out under BTConnectState as "1" and "0". Every other state
     * goes under BLEConnectState: "0" connecting, "1" initializing, "2" ready, "3" disconnecting,
     * "4" disconnected, "-1" for anything unlisted.
     */
    private val connectStateObserver = Observer<DeviceConnectState> {
        it?.let {
            Logger.d(TAG, "mConnectOObserver--- 回调的mac: ${it.macAddress}, 传入的mac: $connectMac")
            // Events for any other MAC are dropped. connectMac starts empty and only bondDevice
            // assigns it, so before the page calls bondDevice every event is ignored unless the
            // SDK reports an empty address. Example: with connectMac "X", an event for "Y" returns
            // here without notifying.
            if (it.macAddress != connectMac) {
                return@Observer
            }
            // These defaults let each branch override only what differs. INITIALIZING keeps result
            // "1" and only switches the key, while BT_READY and BT_DISCONNECTED keep the
            // BTConnectState key.
            var result = "1"
            var key = "BTConnectState"
            when (it.state) {
                ConnectionState.State.CONNECTING -> {
                    Logger.d(TAG, "设备BLE连接中...")
                    result = "0"
                    key = "BLEConnectState"
                }

                ConnectionState.State.INITIALIZING -> {
                    Logger.d(TAG, "BLE 初始化中...")
                    key = "BLEConnectState"
                }

                ConnectionState.State.BT_READY -> {
                    Logger.d(TAG, "设备配对成功...")
                    result = "1"
                }

                ConnectionState.State.BT_DISCONNECTED -> {
                    Logger.d(TAG, "BT断开连接...")
                    result = "0"
                }

                ConnectionState.State.READY -> {
                    Logger.d(TAG, "设备BLE连接成功且数据通道已就绪...")
                    key = "BLEConnectState"
                    result = "2"
                    // Only the READY branch attaches the setting-change and force-OTA listeners.
                    // Device-side change events and CheckForceOta answers can therefore reach the
                    // page only after a READY for connectMac. If the MAC is missing from the scan
                    // map, the listeners are skipped without any message to the page.
                    val manager = findHeadSetManager(it.macAddress)
                    manager?.let { mManager ->
                        mManager.setSettingChangeListener(headsetSettingChangeListener)
                        mManager.setHeadSetForceOtaListener(headSetForceOtaListener)
                    }
                }

                ConnectionState.State.DISCONNECTING -> {
                    Logger.d(TAG, "BLE断开连接中...")
                    key = "BLEConnectState"
                    result = "3"
                }

                ConnectionState.State.DISCONNECTED -> {
                    Logger.d(TAG, "BLE 已断开连接...")
                    key = "BLEConnectState"
                    result = "4"
                }

                else -> {
                    key = "BLEConnectState"
                    result = "-1"
                }
            }
            // One envelope per accepted event. Example: DISCONNECTED sends
            // {"code":"0","value":"4"} under BLEConnectState.
            notifySuccess(result, key)
        }
    }
    /**
     * Forwards headset-initiated setting changes to the page, one event key per change type, and
     * null arguments send nothing. Effect, EQ, language and sound modes go out as their raw field
     * value (effVal, modeVal, langVal, soundVal). Gain, status, power and switch beans are
     * serialized to JSON text and parsed back into a fastjson JSONObject, so value carries the
     * bean's fields as a nested object.
     */
    private val headsetSettingChangeListener = object : HeadSetSettingChangeListener {
        override fun currentEffectModeChange(mode: HeadSetEffectMode?) {
            Logger.d(TAG, "当前场效改变")
            mode?.let {
                notifySuccess(it.effVal, "CurrentEffectModeChange")
            }
        }

        override fun currentEqModeChange(mode: HeadSetEqMode?) {
            Logger.d(TAG, "当前均衡器改变")
            mode?.let {
                notifySuccess(it.modeVal, "CurrentEqModeChange")
            }
        }

        override fun currentLanguageChange(language: HeadSetLanguage?) {
            Logger.d(TAG, "当前提示语言改变")
            language?.let {
                notifySuccess(it.langVal, "CurrentLanguageChange")
            }
        }

        override fun currentSoundModeChange(mode: HeadSetSoundMode?) {
            Logger.d(TAG, "当前音效改变")
            mode?.let {
                notifySuccess(it.soundVal, "CurrentSoundModeChange")
            }
        }

        override fun gainChange(gain: HeadSetGain?) {
            Logger.d(TAG, "耳机增益改变")
            gain?.let {
                it.gainType
                notifySuccess(JSON.parseObject(JSON.toJSONString(it)), "GainChange")
            }
        }

        override fun headSetStatusChange(status: HeadSetStatus?) {
            Logger.d(TAG, "耳机状态发生变化 --- ")
            status?.let {
                notifySuccess(JSON.parseObject(JSON.toJSONString(it)), "HeadSetStatusChange")
            }
        }

        override fun powerChange(power: HeadSetPower?) {
            Logger.d(TAG, "电量发生变化 --- ")
            power?.let {
                notifySuccess(JSON.parseObject(JSON.toJSONString(it)), "PowerChange")
            }
        }

        override fun switchChange(switch: HeadSetSwitch?) {
            Logger.d(TAG, "耳机低延时或听筒增益开关状态改变")
            switch?.let {
                notifySuccess(JSON.parseObject(JSON.toJSONString(it)), "SwitchChange")
            }
        }
    }
    /**
     * Answers under CheckForceOta with "1" from deviceNeedOta or "0" from deviceNotNeedForceOta.
     * This listener is the only sender of CheckForceOta in this class, and it is attached only in
     * the READY branch of connectStateObserver.
     */
    private val headSetForceOtaListener = object : HeadSetForceOtaListener {
        override fun deviceNeedOta() {
            notifySuccess("1", "CheckForceOta")
        }

        override fun deviceNotNeedForceOta() {
            notifySuccess("0", "CheckForceOta")
        }
    }

    /**
     * Undoes construction: it cancels outstanding headset requests and removes the three SDK
     * observers and the bond receiver. It then clears every pending message and Runnable on the
     * SDK handler and on mainHandler, since a null token matches all of them. JavaScript calls
     * that were already posted but have not yet run are therefore dropped.
     */
    fun release() {
        Logger.d(TAG, "释放资源 --- ${Thread.currentThread().name}")
        HeadsetInterfaceUtils.cancelAllRequests()
        EvnenexBleSdk.getInstance().removeBleScanResultObserver(scanObserver)
        EvnenexBleSdk.getInstance().removeScanStateObserver(scanStateObserver)
        EvnenexBleSdk.getInstance().removeDeviceConnectStateObserver(connectStateObserver)
        HeadsetInterfaceUtils.unregisterBondReceiver(mBroadcastReceiver)
        EvnenexBleSdk.getInstance().handler?.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block therefore
     * runs after the three observers above exist, but before connectMac and mBroadcastReceiver
     * further down are initialized. The observers are registered with the activity passed to the
     * constructor.
     */
    init {
        Logger.d("printer", "初始化 --- ${Thread.currentThread().name}")
        EvnenexBleSdk.getInstance().registerBleScanResultObserver(activity, scanObserver)
        EvnenexBleSdk.getInstance().registerScanStateObserver(activity, scanStateObserver)
        EvnenexBleSdk.getInstance().registerDeviceConnectStateObserver(activity, connectStateObserver)
        // Only when the server abbreviation equals "pvt" are both LeLogTracer and
        // LeLogTracerNative raised to Verbose. Otherwise their levels are left untouched.
        if (MiscUtils.getServerAbbreviation() == "pvt") {
            Logger.d("printer", "打印机sdk开启日志")
            LeLogTracer.setLogLevel(LeLogLevel.Verbose)
            LeLogTracerNative.setLogLevel(LeLogLevel.Verbose)
        }
    }

    override fun releaseMedia() {
        super.releaseMedia()
        // the page is closing: the headset observers and bond receiver go with it
        release()
    }

    /** A picker's or the printer camera's result goes to the printer bridge of the page. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DolphinPrinterJsinterface.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val TAG = "printer"
    }

    /**
     * Wraps any value as {"code":"0","value":value} in a fastjson JSONObject and sends its text to
     * the page under key for this gadgetId. Strings, numbers, booleans and nested JSONObjects all
     * serialize in place. Example: notifySuccess(true, "BLEScanState") sends
     * {"code":"0","value":true}.
     */
    private fun <T> notifySuccess(value: T, key: String) {
        val json = JSONObject()
        json.put("code", "0")
        json.put("value", value)
        Logger.d("printer", "callbackSuccess $key --- ${json.toJSONString()}")
        callbackWebViewJson(gadgetId, key, json.toString())
    }

    /**
     * Same envelope with code "1" and an empty value by default. Every SDK onFailure below calls
     * it with only key, so the page gets {"code":"1","value":""} whatever code and msg the SDK
     * reported. Only setHeadsetCustomEqMode passes its own text, "param error".
     */
    private fun notifyFailure(value: String = "", key: String, code: String = "1") {
        val json = JSONObject()
        json.put("code", code)
        json.put("value", value)
        Logger.d("printer", "callbackFail $key --- ${json.toJSONString()}")
        callbackWebViewJson(gadgetId, key, json.toString())
    }

    /**
     * Both handwriting-removal entry points post to mainHandler. This one hands removeWriting the
     * context, while the retry below passes a fixed string as the third argument to
     * removeWritingFromImage.
     */
    @JavascriptInterface
    override fun removeHandwriting(filePath: String, prompt: String) {
        mainHandler.post {
            Logger.d("printer", "removeHandwriting filePath:$filePath, prompt:$prompt")
            DolphinPrinterJsinterface.removeWriting(filePath, prompt, context)
        }
    }

    @JavascriptInterface
    override fun retryRemoveHandwriting(filePath: String, prompt: String) {
        mainHandler.post {
            Logger.d("printer", "retryRemoveHandwriting filePath:$filePath, prompt:$prompt")
            DolphinPrinterJsinterface.removeWritingFromImage(filePath, prompt, "retryRemoveHandwriting")
        }
    }

    /**
     * Passes two callbacks to downloadFile. The first reports under HeadsetOta and the second
     * under HeadsetOtaProgress, and a failure on either sends the default failure envelope to that
     * callback's own key.
     */
    @JavascriptInterface
    fun headsetOta(mac: String, url: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.downloadFile(mac, url, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "HeadsetOta")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "HeadsetOta")
                }
            }, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "HeadsetOtaProgress")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "HeadsetOtaProgress")
                }
            })
        }
    }

    /**
     * MAC of the headset whose connection events are reported. It is written by bondDevice inside
     * a mainHandler post and read by connectStateObserver. It stays empty until the first
     * bondDevice call, and a null mac there resets it to empty.
     */
    var connectMac = ""

    /**
     * Printer connection and discovery are posted to mainHandler, with the page's retry count and
     * timeout passed through unchanged. This class sends no reply for them.
     */
    @JavascriptInterface
    fun dolphinConnectToPrinter(name: String, maxRetryTimes: Int, timeoutInSeconds: Int) {
        mainHandler.post {
            DolphinPrinterJsinterface.connectToPrinter(name, maxRetryTimes, timeoutInSeconds, context)
        }
    }

    @JavascriptInterface
    fun dolphinDiscoverPrinters(timeoutInSeconds: Int) {
        mainHandler.post {
            DolphinPrinterJsinterface.discoverPrinters(timeoutInSeconds, context, false)
        }
    }

    /**
     * The two reset calls run directly on the bridge thread, with no post and no reply from this
     * class. A JSONException thrown inside propagates out of the method.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun elephantResetTonerLevel(opendoor: String) {
        ElephantPrinterJsinterface.resetTonerLevel(opendoor)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun elephantResetOPCLevel(opendoor: String) {
        ElephantPrinterJsinterface.resetOpcLevel(opendoor)
    }

    /**
     * Reports, under BondStatus, the bond state of whichever device the system broadcast is about,
     * not only connectMac. The state is sent as the raw BluetoothDevice constant: BOND_NONE 10,
     * BOND_BONDING 11 or BOND_BONDED 12. A broadcast without a device extra counts as BOND_NONE,
     * and other actions are ignored.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                return
            }
            val bondState = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.bondState ?: BluetoothDevice.BOND_NONE
            Logger.d(TAG, "mBroadcastReceiver --- $bondState")
            notifySuccess(bondState, "BondStatus")
        }

    }

    // After the receiver above exists: release() unregisters it
    init {
        HeadsetInterfaceUtils.registerBondReceiver(mBroadcastReceiver)
    }

    /**
     * Stores the MAC before opening the settings screen, so connection events for this device
     * already pass the connectStateObserver filter. Any resulting bond change reaches the page
     * through the BondStatus receiver, not through this method.
     */
    @JavascriptInterface
    fun bondDevice(mac: String?) {
        mainHandler.post {
            connectMac = mac ?: ""
            HeadsetInterfaceUtils.openBluetoothSettingsFromActivity(mac, context)
        }
    }

    /**
     * Only hands the MAC to openBluetoothSettingsForDevice; connectMac is left as it was.
     */
    @JavascriptInterface
    fun removeBond(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.openBluetoothSettingsForDevice(mac, context)
        }
    }

    /**
     * No result is sent from here. The page's CheckForceOta events come from
     * headSetForceOtaListener.
     */
    @JavascriptInterface
    fun checkForceOta(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.checkForceOta(mac)
        }
    }

    /**
     * Replies under GetBondState with whatever getBondState returns, computed inside the
     * mainHandler post.
     */
    @JavascriptInterface
    fun getBondState(mac: String) {
        mainHandler.post {
            val state = HeadsetInterfaceUtils.getBondState(mac)
            notifySuccess(state, "GetBondState")
        }
    }

    /**
     * An empty MAC is rejected at once on the bridge thread with the default failure under
     * GetBLEConnectState. Otherwise refreshConnectionState's boolean becomes "1" for true or "0"
     * for false.
     */
    @JavascriptInterface
    fun getBleConnectState(mac: String) {
        if (mac.isEmpty()) {
            notifyFailure(key = "GetBLEConnectState")
            return
        }
        mainHandler.post {
            val isConnect = HeadsetInterfaceUtils.refreshConnectionState(mac)
            val state = if (isConnect) "1" else "0"
            Logger.d(TAG, "获取BLE连接状态--- $isConnect")
            notifySuccess(state, "GetBLEConnectState")
        }
    }

    /**
     * The identity map only copies the array into a List for saveRecentFile. The reply {state "0",
     * code "0"} is sent on the bridge thread whenever saveRecentFile returns without throwing. The
     * history methods build their replies with org.json rather than fastjson.
     */
    @JavascriptInterface
    fun dolphinCacheHistoryFiles(pathList: Array<String>, fileType: String, tabFrom: Int) {
        val uris = pathList.map { filePath ->
            filePath
        }
        DolphinPrinterJsinterface.saveRecentFile(uris, fileType, tabFrom)
        val json = org.json.JSONObject()
        try {
            json.put("state", "0")
            json.put("code", "0")
            callbackWebViewJson(gadgetId, "dolphinCacheHistoryFiles", json.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Resource check and download run directly on the bridge thread with the page's content string
     * unparsed. No reply is sent from this class.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun dolphinPrinterCheckResource(content: String) {
        DolphinPrinterJsinterface.printerCheckResource(content, context)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun dolphinPrinterDownloadResource(content: String) {
        DolphinPrinterJsinterface.printerDownloadResource(content, context)
    }

    @JavascriptInterface
    fun dolphinPrinterScan(params: String) {
        DolphinPrinterJsinterface.startPrinterScan(params, context)
    }

    /**
     * File opening is posted to mainHandler and receives gadgetId. This class sends no reply
     * itself.
     */
    @JavascriptInterface
    fun dolphinPrinterOpenFile(filePath: String?) {
        mainHandler.post {
            DolphinPrinterJsinterface.openFile(context, filePath, gadgetId)
        }
    }

    @JavascriptInterface
    fun dolphinPrinterOpenFileList(filePaths: Array<String>) {
        mainHandler.post {
            DolphinPrinterJsinterface.openFilesForPrint(context, filePaths, gadgetId)
        }
    }

    /**
     * Runs uploadFile directly on the bridge thread and sends no reply from this class.
     */
    @JavascriptInterface
    fun fileUploadToOSS(filePath: String) {
        DolphinPrinterJsinterface.uploadFile(context, filePath)
    }

    @JavascriptInterface
    fun dolphinPrinterExitSetup() {
        DolphinPrinterJsinterface.exitDeviceSetup()
    }

    /**
     * Mirroring runs on ThreadUtils.cachedPool, so the bridge thread returns at once. The reply
     * carries mirrorImage's result in value with state and code "0", whatever that result is. It
     * goes out through callbackWebView rather than callbackWebViewJson.
     */
    @JavascriptInterface
    fun dolphinPrinterOverturn(path: String) {
        ThreadUtils.cachedPool.execute {
            val resultBase64 = DolphinPrinterJsinterface.mirrorImage(path)
            val json = org.json.JSONObject()
            try {
                json.put("state", "0")
                json.put("code", "0")
                json.put("value", resultBase64)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            callbackWebView(gadgetId, "dolphinPrinterOverturn", json.toString())
        }

    }

    /**
     * Same pattern as dolphinPrinterOverturn, with compressAndSaveImage's result as value.
     */
    @JavascriptInterface
    fun dolphinPrinterRotateDoc(path: String) {
        ThreadUtils.cachedPool.execute {
            val resultBase64 = DolphinPrinterJsinterface.compressAndSaveImage(path)
            val json = org.json.JSONObject()
            try {
                json.put("state", "0")
                json.put("code", "0")
                json.put("value", resultBase64)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            callbackWebView(gadgetId, "dolphinPrinterRotateDoc", json.toString())
        }
    }

    /**
     * Validates and scales the page's brightness string on cachedPool and always replies under
     * dolphinPrinterAdjustBrightness. Empty text, or text that is not a float, gives code "1" with
     * an empty value. Otherwise the reply has code "0" and adjustBrightness's result.
     */
    @JavascriptInterface
    fun dolphinPrinterAdjustBrightness(path: String, brightness: String) {
        ThreadUtils.cachedPool.execute {
            val json = org.json.JSONObject()
            try {
                json.put("state", "0")
                if (TextUtils.isEmpty(brightness)) {
                    json.put("code", "1")
                    json.put("value", "")
                    callbackWebView(gadgetId, "dolphinPrinterAdjustBrightness", json.toString())
                    // return@execute ends only the pooled task, and the empty-input reply has
                    // already been sent at this point.
                    return@execute
                }
                try {
                    // The page's value is multiplied by 50 before use. Examples: "0.4" becomes
                    // 20.0f and "-1" becomes -50.0f, while "abc" throws NumberFormatException and
                    // leads to the code "1" reply.
                    val value = brightness.toFloat() * 50
                    val resultBase64 = DolphinPrinterJsinterface.adjustBrightness(path, value)
                    json.put("code", "0")
                    json.put("value", resultBase64)
                    callbackWebView(gadgetId, "dolphinPrinterAdjustBrightness", json.toString())
                } catch (e: NumberFormatException) {
                    json.put("code", "1")
                    json.put("value", "")
                    callbackWebView(gadgetId, "dolphinPrinterAdjustBrightness", json.toString())
                    e.printStackTrace()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                json.put("code", "1")
                json.put("value", "")
                callbackWebView(gadgetId, "dolphinPrinterAdjustBrightness", json.toString())
            }
        }
    }

    /**
     * Turns the page's contrast number into a factor centred on 1.0 and applies it through
     * ElephantPrinterJsinterface.adjustContrast. Empty or non-numeric input gets the same code "1"
     * replies as brightness.
     */
    @JavascriptInterface
    fun dolphinPrinterAdjustContrast(path: String, contrast: String) {
        Logger.d("Printer", "调节对比度：$contrast")
        ThreadUtils.cachedPool.execute {
            val json = org.json.JSONObject()
            try {
                json.put("state", "0")
                if (TextUtils.isEmpty(contrast)) {
                    json.put("code", "1")
                    json.put("value", "")
                    callbackWebView(gadgetId, "dolphinPrinterAdjustContrast", json.toString())
                    return@execute
                }
                try {
                    var finalValue: Float
                    val value = contrast.toFloat()
                    // 1 - value / -5 equals 1 + value / 5, so every branch yields 1 + value / 5.
                    // Examples: "2.5" gives 1.5, "-2.5" gives 0.5 and "0" gives 1.0.
                    finalValue = when {
                        value == 0f -> 1.0f
                        value > 0 -> 1f + value / 5
                        else -> 1f - value / -5
                    }
                    val resultBase64 = ElephantPrinterJsinterface.adjustContrast(path, finalValue)
                    json.put("code", "0")
                    json.put("value", resultBase64)
                    callbackWebView(gadgetId, "dolphinPrinterAdjustContrast", json.toString())
                } catch (e: NumberFormatException) {
                    json.put("code", "1")
                    json.put("value", "")
                    callbackWebView(gadgetId, "dolphinPrinterAdjustContrast", json.toString())
                    e.printStackTrace()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                json.put("code", "1")
                json.put("value", "")
                callbackWebView(gadgetId, "dolphinPrinterAdjustContrast", json.toString())
            }
        }
    }

    /**
     * Pre-auth code and Wi-Fi setup are both posted to mainHandler, with their strings and
     * timeouts passed through unchanged and no reply from this class.
     */
    @JavascriptInterface
    fun dolphinSendPreAuthCodeToPrinter(preAuthCode: String, timeoutInSeconds: Int) {
        mainHandler.post {
            DolphinPrinterJsinterface.sendPreAuthCode(preAuthCode, timeoutInSeconds)
        }
    }

    @JavascriptInterface
    fun dolphinConnectPrinterToNetwork(ssidName: String, opendoor: String, timeoutInSeconds: Int) {
        mainHandler.post {
            DolphinPrinterJsinterface.connectPrinterToWifi(ssidName, opendoor, timeoutInSeconds)
        }
    }

    /**
     * Runs directly on the bridge thread. dolphinAllInOneAndVisaPrint below calls the same
     * handlePrintFromBase64 with the same arguments and differs only in its log line.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun dolphinPrint(params: String) {
        DolphinPrinterJsinterface.handlePrintFromBase64(params, gadgetId, context)
    }

    /**
     * Only calls removeMonitor for this gadgetId; this class sends no list.
     */
    @JavascriptInterface
    fun dolphinPrintTaskList() {
        DolphinPrinterJsinterface.removeMonitor(gadgetId)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun dolphinPrintTaskListCancel(id: String) {
        // Cancellation goes by the page's id string together with this gadgetId.
        DolphinPrinterJsinterface.cancelPrintTask(id, gadgetId)
    }

    /**
     * The alignment and cleaning commands from here each post one call to mainHandler and send no
     * reply from this class. manualAlignment passes the page's params string unparsed, and
     * printAlignmentConfigPage passes its type number unchanged.
     */
    @JavascriptInterface
    fun dolphinAutoAlignment() {
        mainHandler.post {
            DolphinPrinterJsinterface.dolphinAutoAlignment()
        }
    }

    @JavascriptInterface
    fun printAlignmentConfigPage(type: Int) {
        mainHandler.post {
            DolphinPrinterJsinterface.printAlignmentConfig(type)
        }
    }

    @JavascriptInterface
    fun dolphinClean() {
        mainHandler.post {
            DolphinPrinterJsinterface.cleanPrinter()
        }
    }

    @JavascriptInterface
    fun manualAlignment(params: String) {
        mainHandler.post {
            DolphinPrinterJsinterface.manualAlignment(params)
        }
    }

    @JavascriptInterface
    fun dolphinMultiFilePrintAddFile() {
        // Opens the document chooser straight from the bridge thread, unlike the album and camera
        // pickers further down, which are posted.
        DolphinPrinterJsinterface.chooseDocument(context)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun dolphinMultiFilePrintStartPrint(params: String) {
        // Start and sort both hand the raw params string plus gadgetId to
        // DolphinPrinterJsinterface.
        DolphinPrinterJsinterface.startMultiFilePrint(params, gadgetId, context)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun dolphinMultiFilePrintSort(params: String) {
        DolphinPrinterJsinterface.filterPrintTasks(params, gadgetId)
    }

    @JavascriptInterface
    fun dolphinQueryHistoryFiles() {
        // The user id read here falls back to an empty string when MMKV holds none, and that empty
        // id is still used for the query.
        val mmkv = MMKV.defaultMMKV()
        val id = mmkv.decodeString("lenovo_id_user_id", "")
        val recentFiles = DolphinPrinterJsinterface.queryRecentFiles(gadgetId, id)
        val json = org.json.JSONObject()
        try {
            // A non-empty list gives state and code "0" with value as an array of objects. An
            // empty list gives state and code "1" and no value key at all, so the page must check
            // code before reading value. The whole reply is built and sent on the bridge thread.
            if (!recentFiles.isEmpty()) {
                json.put("state", "0")
                json.put("code", "0")
                val jsonArray = JSONArray()
                recentFiles.forEach { info ->
                    val itemJson = org.json.JSONObject()
                    val fileNameList = info.file_GROUP
                    val fileName = info.file_NAME
                    val timeStamp = info.time_STAMP
                    val fileUrl = info.file_TYPE
                    val isTab = info.tab_FROM
                    // Maps each record's fields to snake_case keys. file_group becomes a JSON
                    // array of the group's entries, and the record's file_TYPE field is sent under
                    // file_type.
                    itemJson.put("file_group", JSONArray(fileNameList))
                    itemJson.put("file_name", fileName)
                    itemJson.put("time_stamp", timeStamp)
                    itemJson.put("file_type", fileUrl)
                    itemJson.put("tab_from", isTab)
                    jsonArray.put(itemJson)
                }
                json.put("value", jsonArray)
            } else {
                json.put("state", "1")
                json.put("code", "1")
            }
            callbackWebViewJson(gadgetId, "dolphinQueryHistoryFiles", json.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun dolphinDeleteHistoryFiles(posList: IntArray) {
        try {
            val finalJson = org.json.JSONObject()
            val codes = posList.toList()
            // deleteRecentFiles' return is sent as code beside state "0", so success or failure is
            // whatever that call encodes.
            val code = DolphinPrinterJsinterface.deleteRecentFiles(codes)
            finalJson.put("state", "0")
            finalJson.put("code", code)
            callbackWebViewJson(gadgetId, "dolphinDeleteHistoryFiles", finalJson.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun dolphinEditHistoryFile(fileGroup: Array<String>, fileType: String, fileName: String) {
        // 使用 toList() 将数组转换为 List<String>
        val fileNamesList = fileGroup.toList()
        // The list is copied on the bridge thread, and the edit itself runs later on mainHandler
        // with gadgetId for its reply.
        mainHandler.post {
            DolphinPrinterJsinterface.editHistoryFile(fileNamesList, fileType, fileName, context, gadgetId)
        }
    }

    @JavascriptInterface
    fun dolphinSaveBase64ToImage(base64Data: String, type: String) {
        // The image is saved first, whatever type says. Type "0" then wraps that single image into
        // a PDF and asks for storage permission if a PDF path came back. Any other type asks for
        // file access when the saved image path is non-empty. Everything runs on the bridge
        // thread, and no reply is sent from this class.
        val filePath = DolphinPrinterJsinterface.saveBase64Image(context, base64Data)
        if (type == "0") {
            val files = ArrayList<String>()
            files.add(filePath)

            val pdfPath = DolphinPrinterJsinterface.imagesToPdf(files)
            if (!TextUtils.isEmpty(pdfPath)) {
                DolphinPrinterJsinterface.requestStoragePermissionAllInOne(context)
            }
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                DolphinPrinterJsinterface.requestFileAccessAllInOne(context)
            }
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun dolphinPrinterCopy(params: String) {
        DolphinPrinterJsinterface.printerCopyRequest(params)
    }

    @JavascriptInterface
    fun dolphinPrinterAIScan() {
        DolphinPrinterJsinterface.openCameraPreview(context)
    }

    @JavascriptInterface
    fun dolphinPrinterCheckStatus(name: String, uri: String) {
        DolphinPrinterJsinterface.printerCheckStatus(name, uri)

        //设置当前的activity
        DolphinPrinterJsinterface.setCurrentActivity(context)
    }

    @JavascriptInterface
    fun dolphinChooseFile() {
        // The two document choosers receive gadgetId, while the image pickers receive only the
        // page's count.
        DolphinPrinterJsinterface.pickDocumentFile(context, gadgetId)
    }

    @JavascriptInterface
    fun dolphinChooseImage(num: Int) {
        Logger.d("printer", "elephantChooseImage num:$num")
        DolphinPrinterJsinterface.pickImages(num, context)
    }

    @JavascriptInterface
    fun dolphinChooseFileForAllInOne() {
        DolphinPrinterJsinterface.pickDocumentForUpload(context, gadgetId)
    }

    @JavascriptInterface
    fun dolphinChooseImageForAllInOne(num: Int) {
        Logger.d("printer", "dolphinChooseImageForAllInOne num:$num")
        DolphinPrinterJsinterface.pickImagesWithCode6005(num, context)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun dolphinAllInOneAndVisaPrint(params: String) {
        Logger.d("printer", "dolphinAllInOneAndVisaPrint params:$params")
        // Uses the same print handler as dolphinPrint, with identical arguments.
        DolphinPrinterJsinterface.handlePrintFromBase64(params, gadgetId, context)
    }

    @JavascriptInterface
    fun dolphinVisaModify(filePath: String, spec: String, bk: String) {
        // The cutout runs on a ThreadUtils worker with the three strings passed unchanged. No
        // reply is sent from here.
        ThreadUtils.execute {
            DolphinPrinterJsinterface.printerCertificateCutout(filePath, spec, bk)
        }
    }

    @JavascriptInterface
    fun elephantSaveImageAsPDF(path: Array<String>) {
        // 使用 toList() 将数组转换为 List<String>
        val filePathsList = path.toList()
        // Conversion runs on the bridge thread. Only a non-empty PDF path leads to
        // dispatchToUiThread; an empty result ends without any message to the page.
        val pdfPath = ElephantPrinterJsinterface.convertImagesToPdf(filePathsList)
        if (!TextUtils.isEmpty(pdfPath)) {
            ElephantPrinterJsinterface.dispatchToUiThread(context)
        }
    }

    @JavascriptInterface
    fun elephantDiscoverDevice(
        timeoutInSeconds: Long,
        maxRetries: Int,
        sn: String
    ) {
        // Passed straight through on the bridge thread. The timeout is a Long here, but an Int in
        // dolphinDiscoverPrinters.
        ElephantPrinterJsinterface.discoverDevice(
            timeoutInSeconds,
            maxRetries,
            sn
        )
    }

    @JavascriptInterface
    fun dolphinTakePicFromAlbum() {
        mainHandler.post {
            Logger.d("printer", "dolphinTakePicFromAlbum")
            // Both album pickers are posted and ask for exactly one image. They differ only in
            // which DolphinPrinterJsinterface opener they call.
            DolphinPrinterJsinterface.openPhotoPicker(1, context)
        }
    }

    @JavascriptInterface
    fun dolphinTakePicFromAlbumForRemoveHandwriting() {
        mainHandler.post {
            Logger.d("printer", "dolphinTakePicFromAlbumForRemoveHandwriting")
            DolphinPrinterJsinterface.openPhotoPickerWithCode(1, context)
        }
    }

    @JavascriptInterface
    fun dolphinTakePicFromCameraForVisa(title: String, width: Int, height: Int) {
        mainHandler.post {
            // Title, width and height go unchanged to the camera permission check, which is run
            // inside the mainHandler post.
            DolphinPrinterJsinterface.checkCameraPermissionsForVisa(context, title, width, height)
        }
    }

    @JavascriptInterface
    fun dolphinTakePicFromCameraForRemoveHandwriting() {
        mainHandler.post {
            Logger.d("printer", "dolphinTakePicFromCameraForRemoveHandwriting")
            DolphinPrinterJsinterface.checkCameraPermission(context)
        }
    }

    @JavascriptInterface
    fun dolphinTakePicFromCameraForID(type: String) {
        mainHandler.post {
            DolphinPrinterJsinterface.takePicFromCameraForId(context, type)
        }
    }

    @JavascriptInterface
    fun getCustomKeAction(mac: String) {
        mainHandler.post {
            // Replies under GetCustomKeAction, the event name spelled exactly like the method.
            HeadsetInterfaceUtils.getCustomKeyAction(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetCustomKeAction")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetCustomKeAction")
                }
            })
        }
    }

    @JavascriptInterface
    fun customKeyAction(mac: String, key: Int, action: Int) {
        mainHandler.post {
            Logger.d(TAG, "customKeyAction--- 自定义按键功能 key: $key , action: $action")
            // On success the change is reported and also mirrored to the gadget through
            // applyGain(key, action). A failure mirrors nothing, so the gadget only sees
            // assignments the headset accepted.
            HeadsetInterfaceUtils.setCustomKeyAction(mac, key, action, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "CustomKeyAction")
                    applyGain(key, action)
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "CustomKeyAction")
                }
            })

        }
    }

    @JavascriptInterface
    fun setHeadsetEqMode(mac: String, mode: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setEqMode(mac, mode, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "SetHeadsetEqMode")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "SetHeadsetEqMode")
                }
            })
        }
    }

    @JavascriptInterface
    fun setHeadsetCustomEqMode(mac: String, param: String) {
        // An empty param, or the literal text "undefined" that an unset JavaScript value becomes
        // when passed as a string, fails immediately on the bridge thread with value "param
        // error".
        if (TextUtils.isEmpty(param) || "undefined" == param) {
            notifyFailure("param error", "SetHeadsetCustomEqMode")
            return
        }
        mainHandler.post {
            // Any parse exception becomes null, so text fastjson cannot read as an Int array fails
            // the same way as an empty param. Example: "[3,-2,0]" yields a list of three Ints that
            // is sent to setCustomEqMode.
            val parseArray = try { JSON.parseArray(param, Int::class.java) } catch (e: Exception) { null }
            if (parseArray == null) {
                notifyFailure("param error", "SetHeadsetCustomEqMode")
                return@post
            }
            HeadsetInterfaceUtils.setCustomEqMode(mac, parseArray, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "SetHeadsetCustomEqMode")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "SetHeadsetCustomEqMode")
                }
            })
        }
    }

    /**
     * Most headset methods from here share one shape: post to mainHandler, call the matching
     * HeadsetInterfaceUtils method, then relay its data or the default failure. The key is the
     * method name with a capital first letter. setSpeakerGain and getDevicePower are the
     * exceptions that skip the post.
     */
    @JavascriptInterface
    fun getHeadsetEqInfo(mac: String, eqMode: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.getEqInfo(mac, eqMode, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetHeadsetEqInfo")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetHeadsetEqInfo")
                }
            })
        }
    }

    @JavascriptInterface
    fun getHeadsetEqMode(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getEqMode(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetHeadsetEqMode")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetHeadsetEqMode")
                }
            })
        }
    }


    @JavascriptInterface
    fun getHeadSetCustomEqMode(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getCustomEqMode(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetHeadSetCustomEqMode")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetHeadSetCustomEqMode")
                }
            })
        }
    }

    @JavascriptInterface
    fun getSuppEqMode(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getSuppEqMode(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetSuppEqMode")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetSuppEqMode")
                }
            })
        }
    }

    @JavascriptInterface
    fun getHeadSetAutoOffTime(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getAutoOffTime(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetHeadSetAutoOffTime")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetHeadSetAutoOffTime")
                }
            })
        }
    }

    @JavascriptInterface
    fun setHeadSetAutoOffTime(mac: String, duration: Int) {
        mainHandler.post {
            // The callback is typed Int. On success, the duration passed to onSuccess, not the
            // requested one, is mirrored to the gadget through applyAutoOffTime.
            HeadsetInterfaceUtils.setAutoOffTime(mac, duration, object : JsInterfaceCallback<Int> {
                override fun onSuccess(data: Int, ext: String) {
                    notifySuccess(data, "SetHeadSetAutoOffTime")
                    applyAutoOffTime(data)
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "SetHeadSetAutoOffTime")
                }
            })
        }
    }

    @JavascriptInterface
    fun getSuppLanguageList(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getSuppLanguageList(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetSuppLanguageList")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetSuppLanguageList")
                }
            })
        }
    }

    @JavascriptInterface
    fun getCurrentLanguage(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getCurrentLanguage(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetCurrentLanguage")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetCurrentLanguage")
                }
            })
        }
    }

    @JavascriptInterface
    fun setCurrentLanguage(mac: String, mode: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setCurrentLanguage(mac, mode, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "SetCurrentLanguage")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "SetCurrentLanguage")
                }
            })
        }
    }

    @JavascriptInterface
    fun getSpeakerGain(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getSpeakerGain(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetSpeakerGain")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetSpeakerGain")
                }
            })
        }
    }

    @JavascriptInterface
    fun getDeviceStatus(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getDeviceStatus(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetDeviceStatus")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetDeviceStatus")
                }
            })
        }
    }

    @JavascriptInterface
    fun setSpeakerGain(mac: String, value: Int) {
        // Unlike its neighbours this call is not posted: setSpeakerGain runs on the bridge thread,
        // and its Int result is reported as is.
        HeadsetInterfaceUtils.setSpeakerGain(mac, value, object : JsInterfaceCallback<Int> {
            override fun onSuccess(data: Int, ext: String) {
                notifySuccess(data, "SetSpeakerGain")
            }

            override fun onFailure(code: String, msg: String, ext: String) {
                notifyFailure(key = "SetSpeakerGain")
            }
        })
    }

    @JavascriptInterface
    fun getDacGainSwitch(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getDacGainSwitch(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetDacGainSwitch")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetDacGainSwitch")
                }
            })
        }
    }

    @JavascriptInterface
    fun setDacGainSwitch(mac: String, value: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setDacGainSwitch(mac, value, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "SetDacGainSwitch")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "SetDacGainSwitch")
                }
            })
        }
    }

    @JavascriptInterface
    fun getMICGain(mac: String) {
        mainHandler.post {
            // Reads through getMicGainSwitch although the event key is GetMICGain. setMICGain
            // below likewise calls setMicGainSwitch.
            HeadsetInterfaceUtils.getMicGainSwitch(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetMICGain")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetMICGain")
                }
            })
        }
    }

    @JavascriptInterface
    fun setMICGain(mac: String, value: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setMicGainSwitch(mac, value, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "SetMICGain")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "SetMICGain")
                }
            })
        }
    }

    @JavascriptInterface
    fun getLowLatency(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getLowLatency(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetLowLatency")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetLowLatency")
                }
            })
        }
    }

    @JavascriptInterface
    fun setLowLatency(mac: String, value: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setLowLatency(mac, value, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "SetLowLatency")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "SetLowLatency")
                }
            })
        }
    }

    @JavascriptInterface
    fun getCurrentEffect(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getCurrentEffect(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetCurrentEffect")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetCurrentEffect")
                }
            })
        }
    }

    @JavascriptInterface
    fun setHeadSetEffectMode(mac: String, mode: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setEffectMode(mac, mode, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "SetHeadSetEffectMode")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "SetHeadSetEffectMode")
                }
            })
        }
    }

    @JavascriptInterface
    fun getDeviceSuppEffectList(mac: String) {
        mainHandler.post {
            // The SDK method is getSuppEffectList, while the event key keeps the longer method
            // name GetDeviceSuppEffectList.
            HeadsetInterfaceUtils.getSuppEffectList(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetDeviceSuppEffectList")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetDeviceSuppEffectList")
                }
            })
        }
    }

    @JavascriptInterface
    fun getDevicePower(mac: String) {
        // Not posted; the fastjson JSONObject from the callback nests as an object inside value.
        HeadsetInterfaceUtils.getDevicePower(mac, object : JsInterfaceCallback<JSONObject> {
            override fun onSuccess(data: JSONObject, ext: String) {
                notifySuccess(data, "GetDevicePower")
            }

            override fun onFailure(code: String, msg: String, ext: String) {
                notifyFailure(key = "GetDevicePower")
            }

        })
    }

    @JavascriptInterface
    fun getHeadsetInfo(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getHeadsetInfo(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetHeadsetInfo")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetHeadsetInfo")
                }
            })
        }
    }

    @JavascriptInterface
    fun getSuppAction(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getSuppAction(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetSuppAction")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetSuppAction")
                }
            })
        }
    }

    @JavascriptInterface
    fun getSuppKeyTypeList(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getSuppKeyTypeList(mac, object : JsInterfaceCallback<Any> {
                override fun onSuccess(data: Any, ext: String) {
                    notifySuccess(data, "GetSuppKeyTypeList")
                }

                override fun onFailure(code: String, msg: String, ext: String) {
                    notifyFailure(key = "GetSuppKeyTypeList")
                }
            })
        }
    }

    private fun gadgetControl(method_id: String, parameters: Array<String>?) {
        // Sends a method id with string arguments to Commander for this gadgetId. A null array
        // becomes no arguments through orEmpty, and the array is spread into the vararg.
        Commander.gadgetControl(gadgetId, method_id, *parameters.orEmpty())
    }

    // Maps the auto-off duration in seconds to the device's period index
    private fun applyAutoOffTime(seconds: Int) {
        // Only the three exact durations map to their own index. Anything else, for example 1200
        // or 0, sends "3".
        val value = when (seconds) {
            900 -> "0"
            1800 -> "1"
            3600 -> "2"
            else -> "3"
        }
        gadgetControl("0x00040027", arrayOf(value))
    }

    /**
     * Mirrors a custom key assignment. Key values 1, 2, 5, 6, 9 and 10 each pick their own method
     * id, and action is sent as its decimal text; any other key sends nothing. Example:
     * applyGain(5, 3) calls gadgetControl("0x00040030", ["3"]).
     */
    private fun applyGain(higt: Int, low: Int) {
        when (higt) {
            1 -> gadgetControl("0x00040028", arrayOf(low.toString()))
            2 -> gadgetControl("0x00040029", arrayOf(low.toString()))
            5 -> gadgetControl("0x00040030", arrayOf(low.toString()))
            6 -> gadgetControl("0x00040031", arrayOf(low.toString()))
            9 -> gadgetControl("0x00040032", arrayOf(low.toString()))
            10 -> gadgetControl("0x00040033", arrayOf(low.toString()))
        }
    }

    /**
     * Returns null when scanObserver has not recorded the MAC in HeadsetInterfaceUtils' device
     * map. Otherwise it asks the BLE SDK for that device's manager and casts it to
     * HeadSetBleManager.
     */
    private fun findHeadSetManager(mac: String): HeadSetBleManager? {
        val device = HeadsetInterfaceUtils.getDevices().get(mac)
        device?.let {
            return EvnenexBleSdk.getInstance().getBleManagerByDevice(it) as HeadSetBleManager
        }
        return null
    }

}
