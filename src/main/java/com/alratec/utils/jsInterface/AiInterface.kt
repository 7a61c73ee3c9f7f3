/*
 * Connects an H5 page to a BLE headset SDK, two printer helpers and an AI helper. Each
 * JavascriptInterface method either calls a helper directly or posts the work to mainHandler
 * first. Headset events arrive through three SDK observers and a bond broadcast receiver, all
 * registered in init. Most outcomes become a JSON reply from callbackSuccess, callbackFail or
 * callbackStatus, sent under a fixed callback name. Two pieces of shared state link the flows:
 * macAddress, set by bondDevice, decides which connection events reach the page, and the device
 * map in HeadsetInterfaceUtils, filled by scan results, is where getBleManagerByMac finds a
 * manager when a device turns READY. releaseResources, reached from releaseMedia, undoes the
 * registrations and drops work still queued on both handlers.
 */
package com.alratec.utils.jsInterface

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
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
import com.alratec.base.BaseApplication
import com.alratec.communication.networkconfig.WifiListCallback
import com.alratec.communication.sdk.Commander
import com.alratec.communication.utils.Logger
import com.alratec.communication.utils.MiscUtils
import com.alratec.db.WhaleRecentFileDBInfo
import com.alratec.utils.JSInterfaceNew
import com.alratec.utils.PermissionsUtils
import com.alratec.utils.ThreadUtils
import com.alratec.utils.UIUtility
import com.alratec.utils.ai.AiJsinterface
import com.alratec.utils.printer.AutoAddPrintHelper
import com.alratec.utils.printer.ElephantPrinterJsinterface
import com.alratec.utils.printer.WhalePrinterJsinterface
import com.tencent.mmkv.MMKV
import org.json.JSONException
import java.io.UnsupportedEncodingException

/**
 * Bridge that exposes headset (Evnenex BLE), printer and AI calls to the H5 page.
 * JavascriptInterface methods are invoked on the WebView's background thread, so most of them post
 * to mainHandler. Every reply goes back under a named callback with a "code" field.
 */
class AiInterface(activity : BaseActivity, webView: WebView) : JSInterfaceNew(activity, webView){
    /**
     * Target device for connection events. connectStateObserver drops every state whose mac
     * differs from this value, so while it is still empty no BLEConnectState or BTConnectState
     * reply reaches the page. Only bondDevice writes it, on the main thread, and a null mac from
     * the page is stored as an empty string.
     */
    var macAddress : String = ""

    /**
     * Sends each scan hit to the page as {"mac","name"} under BLEScanResult. It also stores the
     * device in the shared map keyed by mac, so a later hit for the same address replaces the
     * earlier entry. getBleManagerByMac reads only this map, so a device needs an entry here
     * before its listeners can be attached on READY.
     */
    private val scanObserver = Observer<EvnenexBleDevice> { t ->
        val mac: String? = t.device.address
        val name: String?
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                Logger.d(TAG, "权限异常")
                name = ""
            } else {
                name = t.device.name
            }
        }else{
            name = t.device.name
        }
        val obj = JSONObject()
        obj["mac"] = mac
        obj["name"] = name
        // 维护一个全局的设备列表 HashMap<String, EvnenexBleDevice> mac, EvnenexBleDevice
        val deviceMap = HeadsetInterfaceUtils.getDevices()
        // Duplicate hits for one address overwrite the stored device, which keeps one entry per
        // mac. The same string is the map key and the mac sent to the page.
        deviceMap[mac!!] = t
        Logger.d(TAG, "evnenex BLEScanResult --- ${obj.toJSONString()}")
        // 回调给H5
        callbackSuccess(obj, "BLEScanResult")
    }

    /**
     * Sends the SDK's isScanning flag as a boolean value under BLEScanState, once for each scan
     * state the SDK publishes to this observer.
     */
    private val scanStateObserver = Observer<BleScanState> { t ->
        // 扫描状态回调
        val scanning = t.isScanning
        Logger.d(TAG, "evnenex BLEScanState--- $scanning")
        callbackSuccess(scanning, "BLEScanState")
    }

    /**
     * Turns SDK connection states into a code string and a channel name. Link stages go under
     * BLEConnectState: 0 connecting, 1 initializing, 2 ready, 3 disconnecting, 4 disconnected, and
     * -1 for any other state. BT_READY sends 1 and BT_DISCONNECTED sends 0, both under
     * BTConnectState. The codes 0 and 1 appear on both channels, so the page must read each code
     * together with its callback name. A null state sends nothing.
     */
    private val connectStateObserver = Observer<DeviceConnectState?> { state ->

        if (state != null) {
            Logger.d(TAG, "mConnectOObserver--- 回调的mac: ${state.macAddress}, 传入的mac: $macAddress")
            // state: 设备的mac＋返回的State
            if (state.macAddress != macAddress) {
                return@Observer
            }
            val connectState: String
            val stateTag: String
            when (state.state) {
                ConnectionState.State.CONNECTING -> {
                    Logger.d(TAG, "设备BLE连接中...")
                    connectState = "0"
                    stateTag = "BLEConnectState"
                }
                ConnectionState.State.INITIALIZING -> {
                    Logger.d(TAG, "BLE 初始化中...")
                    connectState = "1"
                    stateTag = "BLEConnectState"
                }
                ConnectionState.State.BT_READY -> {
                    Logger.d(TAG, "设备配对成功...")
                    connectState = "1"
                    stateTag = "BTConnectState"
                }
                // Only READY attaches the settings and force-OTA listeners. If the mac has no
                // entry in the scan map, getBleManagerByMac returns null and the safe calls attach
                // nothing. READY is still reported, but no setting-change or CheckForceOta events
                // follow for that device.
                ConnectionState.State.READY -> {
                    connectState = "2"
                    stateTag = "BLEConnectState"
                    Logger.d(TAG, "设备BLE连接成功且数据通道已就绪...")
                    val deviceMac: String = state.macAddress
                    val headSetBleManager = getBleManagerByMac(deviceMac)
                    // 设置监听器
                    headSetBleManager?.setSettingChangeListener(headsetSettingChangeListener)
                    headSetBleManager?.setHeadSetForceOtaListener(headsetForceOtaListener)
                }
                ConnectionState.State.DISCONNECTING -> {
                    connectState = "3"
                    stateTag = "BLEConnectState"
                    Logger.d(TAG, "BLE断开连接中...")
                }
                ConnectionState.State.DISCONNECTED -> {
                    connectState = "4"
                    stateTag = "BLEConnectState"
                    Logger.d(TAG, "BLE 已断开连接...")
                }
                ConnectionState.State.BT_DISCONNECTED -> {
                    Logger.d(TAG, "BT断开连接...")
                    connectState = "0"
                    stateTag = "BTConnectState"
                }
                else -> {
                    connectState = "-1"
                    stateTag = "BLEConnectState"
                }
            }
            // The reply sits after the when, so each accepted event sends exactly one reply,
            // including the -1 fallback.
            callbackSuccess(connectState, stateTag)
        }
    }

    /**
     * Passes device-side setting changes to the page once the listener is attached on READY.
     * Effect, EQ, language and sound-mode changes send the bean's raw field as value. Gain,
     * status, power and switch beans go through fastjson and come back as a JSONObject, so the
     * page receives their fields as a nested object rather than a quoted string. A null argument
     * is dropped with no reply.
     */
    private val headsetSettingChangeListener = object : HeadSetSettingChangeListener {
        override fun currentEffectModeChange(effectMode: HeadSetEffectMode?) {
            Logger.d(TAG, "当前场效改变")
            if (effectMode != null) {
                callbackSuccess(effectMode.effVal, "CurrentEffectModeChange")
            }
        }

        override fun currentEqModeChange(eqMode: HeadSetEqMode?) {
            Logger.d(TAG, "当前均衡器改变")
            if (eqMode != null) {
                callbackSuccess(eqMode.modeVal, "CurrentEqModeChange")
            }
        }

        override fun currentLanguageChange(language: HeadSetLanguage?) {
            Logger.d(TAG, "当前提示语言改变")
            if (language != null) {
                callbackSuccess(language.langVal, "CurrentLanguageChange")
            }
        }

        override fun currentSoundModeChange(soundMode: HeadSetSoundMode?) {
            Logger.d(TAG, "当前音效改变")
            if (soundMode != null) {
                callbackSuccess(soundMode.soundVal, "CurrentSoundModeChange")
            }
        }

        override fun gainChange(gain: HeadSetGain?) {
            Logger.d(TAG, "耳机增益改变")
            if (gain != null) {
                // The round trip through a JSON string makes the bean's serialized properties the
                // keys of the value object. A bean with two readable properties therefore arrives
                // as value with those two keys.
                callbackSuccess(JSON.parseObject(JSON.toJSONString(gain)), "GainChange")

            }
        }

        override fun headSetStatusChange(status: HeadSetStatus?) {
            Logger.d(TAG, "耳机状态发生变化 --- ")
            if (status != null) {
                callbackSuccess(JSON.parseObject(JSON.toJSONString(status)), "HeadSetStatusChange")
            }
        }

        override fun powerChange(power: HeadSetPower?) {
            Logger.d(TAG, "电量发生变化 --- ")
            if (power != null) {
                callbackSuccess(JSON.parseObject(JSON.toJSONString(power)), "PowerChange")
            }
        }

        // 当耳机低延时或听筒增益开关状态改变
        override fun switchChange(headSetSwitch: HeadSetSwitch?) {
            Logger.d(TAG, "耳机低延时或听筒增益开关状态改变")
            if (headSetSwitch != null) {
                callbackSuccess(JSON.parseObject(JSON.toJSONString(headSetSwitch)), "SwitchChange")
            }
        }

    }

    // 耳机强制升级，设备需要强制OTA
    private val headsetForceOtaListener = object : HeadSetForceOtaListener {
        // Both outcomes reply under the one name CheckForceOta. They can only be heard after this
        // listener was attached on READY; checkForceOta from the page only starts the query.
        override fun deviceNeedOta() {
            // 1是需要强制升级 0是不需要强制升级
            callbackSuccess("1", "CheckForceOta")
        }

        override fun deviceNotNeedForceOta() {
            callbackSuccess("0", "CheckForceOta")
        }

    }

    /**
     * Forwards each ACTION_BOND_STATE_CHANGED broadcast as a bond-state integer under BondStatus.
     * It does not compare the device with macAddress, so bond changes of any device reach the
     * page. Registration and unregistration both go through HeadsetInterfaceUtils.
     */
    private val bondReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && BluetoothDevice.ACTION_BOND_STATE_CHANGED == intent.action) {

                val bondDevice = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // The state is read from the device object rather than from the broadcast's
                // bond-state extra. If the intent carries no device, BOND_NONE is reported.
                val bondState = bondDevice?.bondState ?: BluetoothDevice.BOND_NONE
                Logger.d(TAG, "mBroadcastReceiver --- $bondState")

                // 将广播回调给H5
                callbackSuccess(bondState, "BondStatus")
            }
        }
    }

    /**
     * Attaches the headset observers and the bond receiver that releaseResources detaches. Verbose
     * printer SDK logging is turned on only when the server abbreviation is "pvt".
     */
    init {
        Logger.d(TAG, "初始化 --- ${Thread.currentThread().getName()}")
        // releaseResources later passes these same observer instances to the matching remove
        // calls. That is why they are fields, not lambdas created inline here.
        EvnenexBleSdk.getInstance().registerBleScanResultObserver(activity, scanObserver)
        EvnenexBleSdk.getInstance().registerScanStateObserver(activity, scanStateObserver)
        EvnenexBleSdk.getInstance().registerDeviceConnectStateObserver(activity, connectStateObserver)
        // releaseResources unregisters this same receiver object, so it must not be replaced after
        // construction.
        HeadsetInterfaceUtils.registerBondReceiver(bondReceiver)
        // 如果是pvt环境, 开启打印日志
        if (MiscUtils.getServerAbbreviation() == "pvt") {
            Logger.d(TAG, "打印机sdk开启日志")
            LeLogTracer.setLogLevel(LeLogLevel.Verbose)
            LeLogTracerNative.setLogLevel(LeLogLevel.Verbose);
        }
    }

    companion object {
        /**
         * Tag used by nearly all logging here. The contrast handler logs under "Printer" instead.
         */
        const val TAG: String = "printer"
    }

    // 获取 BleManager
    private fun getBleManagerByMac(mac: String): HeadSetBleManager? {
        val deviceMap: HashMap<String, EvnenexBleDevice> = HeadsetInterfaceUtils.getDevices()
        val device = deviceMap[mac]
        if (device != null) {
            val baseBleManager =EvnenexBleSdk.getInstance().getBleManagerByDevice(device)
            return baseBleManager as HeadSetBleManager
        }
        return null

    }

    /**
     * Sends only {"code": value}, with no value field. The permission and enable checks use it,
     * where "1" means yes and "0" no. This is the reverse of callbackSuccess, where code "0" marks
     * success.
     */
    private fun <T: Any?> callbackStatus(value: T, callbackName: String) {
        val jsonObject = JSONObject()
        jsonObject["code"] = value
        Logger.d(TAG, "callbackStatus $callbackName --- " + jsonObject.toJSONString())
        callbackWebViewJson(gadgetId, callbackName, jsonObject.toString())
    }

    /**
     * Success envelope: code is always "0" and the result rides in value. For example,
     * callbackSuccess(true, "BLEScanState") sends {"code":"0","value":true}. value may be a
     * string, number, boolean or fastjson object, and fastjson decides how it serializes.
     */
    private fun <T: Any?> callbackSuccess(value: T, callbackName: String) {
        val jsonObject = JSONObject()
        jsonObject["code"] = "0"
        jsonObject["value"] = value
        Logger.d(TAG, "callbackSuccess $callbackName --- " + jsonObject.toJSONString())
        callbackWebViewJson(gadgetId, callbackName, jsonObject.toString())
    }

    // 回调给 H5
    private fun callbackFail(value: String = "", callbackName: String, code: String = "1") {
        // With the defaults this sends {"code":"1","value":""}. The inner callbacks pass only
        // callbackName, so the SDK's own failure code and message never reach the page.
        val jsonObject = JSONObject()
        jsonObject["code"] = code
        jsonObject["value"] = value
        Logger.d(TAG, "callbackFail $callbackName --- " + jsonObject.toJSONString())
        callbackWebViewJson(gadgetId, callbackName, jsonObject.toString())
    }

    /**
     * Sends a command string to the current gadget through Commander. The array is spread into
     * varargs, so each element becomes its own argument after gadgetId.
     */
    private fun gadgetControl(cmd: String, params: Array<String>) {
        Commander.gadgetControl(gadgetId, cmd, *params)
    }

    // 转换 自动关机参数
    private fun changeOffTime2SypAutoOffTime(offTime: Int): Int {
        return when (offTime) {
            900 -> {
                0
            }
            1800 -> {
                1
            }
            3600 -> {
                2
            }
            else -> {
                3
            }
        }
    }

    // 自动关机下发指令
    private fun setAutoOffTime(offTime: Int) {
        val value = changeOffTime2SypAutoOffTime(offTime)
        gadgetControl("0x00040027", arrayOf(value.toString()))
    }

    // 按命令类型下发对应的指令
    private fun sendSoundCommand(commandId: Int, temp: Int) {
        // Picks a command string by key id. Only ids 1, 2, 5, 6, 9 and 10 have one; any other id
        // sends nothing. The action value goes along as the only parameter, so key 5 with action 3
        // sends key 5's command with ["3"]. CustomKeyActionCallback calls this only after the
        // headset accepted the setting.
        when (commandId) {
            5 -> {
                gadgetControl("0x00040030", arrayOf(temp.toString()))
            }

            6 -> {
                gadgetControl("0x00040031", arrayOf(temp.toString()))
            }

            2 -> {
                gadgetControl("0x00040029", arrayOf(temp.toString()))
            }

            1 -> {
                gadgetControl("0x00040028", arrayOf(temp.toString()))
            }
            9 -> {
                gadgetControl("0x00040032", arrayOf(temp.toString()))
            }
            10 -> {
                gadgetControl("0x00040033", arrayOf(temp.toString()))
            }
        }
    }

    override fun releaseMedia() {
        super.releaseMedia()
        // the page is closing: the headset observers and bond receiver go with it
        releaseResources()
    }

    /** A picker's or the printer camera's result goes to the printer bridge of the page. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every request code is passed on unfiltered. WhalePrinterJsinterface decides whether the
        // result is one it asked for.
        WhalePrinterJsinterface.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Undoes init in this order: helper state first, then the three observers and the bond
     * receiver, then every pending Runnable and message on the SDK handler and on mainHandler.
     * Clearing mainHandler also drops bridge work that was posted but has not run yet, such as
     * gotoPrintPreviewPage's delayed navigation. Requests made just before teardown may therefore
     * never reply.
     */
    fun releaseResources() {
        Logger.d(TAG, "释放资源 --- ${Thread.currentThread().getName()}")
        HeadsetInterfaceUtils.release()
        EvnenexBleSdk.getInstance().removeBleScanResultObserver(scanObserver)
        EvnenexBleSdk.getInstance().removeScanStateObserver(scanStateObserver)
        EvnenexBleSdk.getInstance().removeDeviceConnectStateObserver(connectStateObserver)
        HeadsetInterfaceUtils.unregisterBondReceiver(bondReceiver)
        // The SDK instance and its handler are both reached through safe calls, so a null handler
        // skips this step instead of throwing.
        EvnenexBleSdk.getInstance()?.handler?.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
    }

    @android.webkit.JavascriptInterface
    override fun GetWifiList() {
        Logger.d(TAG, "-----GetWifiList-----")
        // Fetches the Wi-Fi list on the main thread and replies with a fastjson array of {"ssid"}
        // objects. Null or empty SSIDs are skipped and duplicates are kept: SSIDs ["home", "",
        // "home"] give two objects.
        mainHandler.post {
            Commander.getWifiList(
                context,
                WifiListCallback { t -> // sdk返回的wifi列表
                    val jsonArray = com.alibaba.fastjson.JSONArray()
                    val size = t.size
                    for (i in 0 until size) {
                        // TextUtils.isEmpty is true for both null and "", so hidden or nameless
                        // entries never reach the page.
                        if (!TextUtils.isEmpty(t[i].SSID)) {
                            // 需要返回给H5的wifi列表
                            val jsonObject = JSONObject()
                            Logger.d(
                                TAG,
                                "-----GetWifiList-----${t[i].SSID}"
                            )
                            jsonObject["ssid"] = t[i].SSID
                            jsonArray.add(jsonObject)
                        }
                    }
                    callbackSuccess(jsonArray, "GetWifiList")
                })
        }
    }

    @android.webkit.JavascriptInterface
    fun bondDevice(mac: String?) {
        // macAddress is set before bonding starts. That way the filter in connectStateObserver
        // already matches when this device's connection events arrive.
        mainHandler.post {
            macAddress = mac ?: ""
            HeadsetInterfaceUtils.bondDevice(mac, context)
        }
    }

    @android.webkit.JavascriptInterface
    fun checkBluetoothPermission() {
        // 检查蓝牙权限
        mainHandler.post {
            // The result comes back later through CheckBluetoothPermissionCallback, as code "1"
            // when granted or "0" when denied, under checkBluetoothPermission.
            PermissionsUtils.requestBluetoothPermissions(
                context,
                CheckBluetoothPermissionCallback(this)
            )
        }
    }

    @android.webkit.JavascriptInterface
    fun checkBluetoothState() {
        mainHandler.post(object : Runnable {
            override fun run() {
                // Replies "1" only when a default adapter exists and reports itself enabled. A
                // device with no Bluetooth adapter replies "0". The enabled flag is read from the
                // BluetoothManager service obtained through the application object.
                var bluetoothEnable = false
                if (BluetoothAdapter.getDefaultAdapter() != null) {
                    val manager =
                        BaseApplication.getBaseApplication()
                            .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                    val bluetoothAdapter = manager.adapter
                    bluetoothEnable = bluetoothAdapter!!.isEnabled
                }
                callbackStatus(if (bluetoothEnable) "1" else "0", "checkBluetoothState")
            }

        })
    }

    @android.webkit.JavascriptInterface
    fun checkForceOta(mac: String) {
        // This only starts the check. The answer arrives from headsetForceOtaListener as
        // CheckForceOta, and only if that listener was attached when the device reached READY.
        mainHandler.post { HeadsetInterfaceUtils.checkForceOta(mac) }
    }

    @android.webkit.JavascriptInterface
    fun checkLocationPermission() {
        // Like the Bluetooth check, the answer arrives asynchronously as "1" or "0" under
        // checkLocationPermission, through CheckLocationPermissionCallback.
        mainHandler.post(Runnable { // 检查位置权限
            PermissionsUtils.requestLocationPermission(
                context,
                CheckLocationPermissionCallback(this)
            )
        })
    }

    @android.webkit.JavascriptInterface
    fun checkLocationServiceEnabled() {
        // When location services are off, the dialog is shown and "0" is sent at once, without
        // waiting for the user. The page sees a later change only by calling this method again.
        mainHandler.post(Runnable { // 检查定位服务是否开启
            val locationServiceEnabled: Boolean
            if (!PermissionsUtils.isLocationEnabled(context.applicationContext)) {
                locationServiceEnabled = false
                // 如果定位服务未开启，弹出提示窗口请求用户开启
                UIUtility.showLocationServiceDialog(context)
            } else {
                locationServiceEnabled = true
            }
            callbackStatus(if (locationServiceEnabled) "1" else "0", "checkLocationServiceEnabled")
        })
    }

    @android.webkit.JavascriptInterface
    fun customKeyAction(mac: String, key: Int, action: Int) {
        // The key and action travel into the callback because a successful set is also mirrored to
        // the gadget through sendSoundCommand.
        mainHandler.post(Runnable {
            Logger.d(TAG, "customKeyAction--- 自定义按键功能 key: $key , action: $action")
            HeadsetInterfaceUtils.setCustomKeyAction(mac, key, action,
                CustomKeyActionCallback(this, key, action)
            )
        })
    }

    @JavascriptInterface
    fun elephantDiscoverDevice(
        timeoutInSeconds: Long,
        maxRetries: Int,
        sn: String
    ) {
        // The printer and AI pass-through calls from here on run on the bridge thread without
        // posting. Any reply comes from the helper they call, not from this class.
        ElephantPrinterJsinterface.discoverDevice(timeoutInSeconds, maxRetries, sn)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun elephantResetOPCLevel(opendoor: String) {
        ElephantPrinterJsinterface.resetOpcLevel(opendoor)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun elephantResetTonerLevel(opendoor: String) {
        ElephantPrinterJsinterface.resetTonerLevel(opendoor)
    }

    @JavascriptInterface
    fun elephantSaveImageAsPDF(path: Array<String>) {
        // The JS array is copied into a list for conversion. Only a non-empty PDF path triggers
        // dispatchToUiThread, and this method sends no reply either way.
        val pdfPath = ElephantPrinterJsinterface.convertImagesToPdf(listOf<String>(*path))
        if (!TextUtils.isEmpty(pdfPath)) {
            ElephantPrinterJsinterface.dispatchToUiThread(context)
        }
    }

    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun evaluateTheAnswer(identity: String, upvoteType: String) {
        // identity and upvoteType go to submitUpvote exactly as received; this method adds no
        // reply.
        AiJsinterface.submitUpvote(identity, upvoteType)
    }

    @JavascriptInterface
    fun getAllGadgetsIncludeTuyaDeviceInCurrentHome() {
        // Delegates entirely to AiJsinterface.sendAllGadgets; nothing is posted or replied here.
        AiJsinterface.sendAllGadgets()
    }

    @android.webkit.JavascriptInterface
    fun getBleConnectState(mac: String) {
        // An empty mac fails at once on the bridge thread with code "1". Otherwise the state is
        // refreshed on the main thread and sent as value "1" for connected or "0" for not, inside
        // a success envelope whose code is "0".
        if (TextUtils.isEmpty(mac)) {
            // 给 H5　回调
            callbackFail("", "GetBLEConnectState", "1")
            return
        }

        mainHandler.post {
            val connected: Boolean = HeadsetInterfaceUtils.refreshConnectionState(mac)
            val state = if (connected) "1" else "0"
            Logger.d(TAG, "获取BLE连接状态--- $connected")
            callbackSuccess(state, "GetBLEConnectState")
        }
    }

    @android.webkit.JavascriptInterface
    fun getBondState(mac: String) {
        mainHandler.post {
            // The bond state comes back from the helper as a string and is passed through
            // unchanged in value.
            val deviceBondState: String = HeadsetInterfaceUtils.getBondState(mac)
            callbackSuccess(deviceBondState, "GetBondState")
        }
    }

    @android.webkit.JavascriptInterface
    fun getCurrentEffect(mac: String) {
        mainHandler.post {
            // The getters below follow one pattern: post to the main thread, ask
            // HeadsetInterfaceUtils, and let a callback object turn the answer into a reply under
            // its fixed Get… name.
            HeadsetInterfaceUtils.getCurrentEffect(mac, CurrentEffectCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getCurrentLanguage(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getCurrentLanguage(mac, CurrentLanguageCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getCustomKeAction(mac: String) {
        mainHandler.post {
            // The reply name keeps this method's spelling, GetCustomKeAction. The setter replies
            // under CustomKeyAction instead.
            HeadsetInterfaceUtils.getCustomKeyAction(mac, CustomKeActionCallback(this))
        }
    }

    // 设备放大增益开关方法
    @android.webkit.JavascriptInterface
    fun getDacGainSwitch(mac: String) {
        mainHandler.post {
            // Replies under GetDacGainSwitch with whatever value the helper reports for the gain
            // switch.
            HeadsetInterfaceUtils.getDacGainSwitch(mac, DacGainSwitchCallback(this))
        }
    }

    @JavascriptInterface
    fun getDevicePower(mac: String) {
        // Not posted: the helper runs on the bridge thread, and an anonymous callback replaces the
        // inner-class pattern. Failure still replies with the default code "1" and an empty value.
        HeadsetInterfaceUtils.getDevicePower(mac, object : JsInterfaceCallback<JSONObject> {
            override fun onSuccess(data: JSONObject, ext: String) {
                callbackSuccess(data, "GetDevicePower")
            }

            override fun onFailure(code:String, msg: String, ext: String) {
                callbackFail(callbackName = "GetDevicePower")
            }
        })
    }

    @android.webkit.JavascriptInterface
    fun getDeviceStatus(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getDeviceStatus(mac, DeviceStatusCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getDeviceSuppEffectList(mac: String) {
        mainHandler.post {
            // The helper method is getSuppEffectList, but the reply name is
            // GetDeviceSuppEffectList, matching this bridge method.
            HeadsetInterfaceUtils.getSuppEffectList(mac, DeviceSuppEffectListCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getHeadSetAutoOffTime(mac: String) {
        mainHandler.post {
            // The duration reaches the page exactly as the helper delivers it; no unit conversion
            // happens here.
            HeadsetInterfaceUtils.getAutoOffTime(mac, HeadSetAutoOffTimeCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getHeadSetCustomEqMode(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getCustomEqMode(mac, HeadSetCustomEqModeCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getHeadsetEqInfo(mac: String, eqMode: Int) {
        mainHandler.post {
            // eqMode chooses which EQ preset the helper describes, and the answer comes back under
            // GetHeadsetEqInfo.
            HeadsetInterfaceUtils.getEqInfo(mac, eqMode, HeadsetEqInfoCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getHeadsetEqMode(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getEqMode(mac, HeadsetEqModeCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getHeadsetInfo(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getHeadsetInfo(mac, HeadsetInfoCallback(this))
        }
    }

    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun getHistoricalRecord(start: Int, num: Int) {
        // start and num pass straight to queryHistoryRecords; any paging check is left to
        // AiJsinterface.
        AiJsinterface.queryHistoryRecords(start, num)
    }

    @android.webkit.JavascriptInterface
    fun getLowLatency(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getLowLatency(mac, LowLatencyCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getMICGain(mac: String) {
        mainHandler.post {
            // Calls the helper's getMicGainSwitch and replies under GetMICGain through
            // MicGainCallback.
            HeadsetInterfaceUtils.getMicGainSwitch(mac, MicGainCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getSpeakerGain(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getSpeakerGain(mac, SpeakerGainCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getSuppAction(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getSuppAction(mac, SuppActionCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getSuppEqMode(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getSuppEqMode(mac, SuppEqModeCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getSuppKeyTypeList(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getSuppKeyTypeList(mac, SuppKeyTypeListCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun getSuppLanguageList(mac: String) {
        mainHandler.post {
            HeadsetInterfaceUtils.getSuppLanguageList(mac, SuppLanguageListCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun gotoDevice(deviceId: String) {
        mainHandler.post {
            // Opens the device with both extra arguments empty. gotoPrintPreviewPage uses the same
            // call but passes a file path as the last argument.
            AiJsinterface.gotoDevice(deviceId, context,
                "", ""
            )
        }
    }

    @android.webkit.JavascriptInterface
    fun gotoPrintPreviewPage(deviceId: String, filePath: String, printName: String) {
        // With a printer name, a chat reply naming the printer is posted first and navigation
        // follows 500 ms later, both on mainHandler, so the reply is queued ahead of the page
        // switch. Without a name, only the navigation runs. filePath goes to both calls.
        if (printName.isNotEmpty()) {
            mainHandler.post {
                val content = "好的，已经发送到您的$printName" + "进行打印，请查看打印预览。"
                AiJsinterface.sendPrintReply(
                    "0", false, content, filePath,
                    null, ""
                )
            }
            // Navigation runs at least 500 ms after the reply was queued. If releaseResources
            // clears mainHandler first, the navigation never runs.
            mainHandler.postDelayed({
                AiJsinterface.gotoDevice(deviceId, context,
                    "", filePath
                )
            }, 500)
        } else {
            mainHandler.post {
                AiJsinterface.gotoDevice(deviceId, context,
                    "", filePath
                )
            }
        }
    }

    @android.webkit.JavascriptInterface
    fun headsetOta(mac: String, url: String) {
        // 升级耳机
        mainHandler.post {
            // Two callbacks are passed: HeadsetOtaCallback replies under HeadsetOta and
            // HeadsetOtaUpdateCall under HeadsetOtaUpdate. The page must listen for both names to
            // follow an upgrade.
            HeadsetInterfaceUtils.downloadFile(mac, url, HeadsetOtaCallback(this), HeadsetOtaUpdateCall(this))
        }
    }

    @android.webkit.JavascriptInterface
    override fun initFinish() {
        Logger.d(TAG, "initFinish")
        // Only triggers AiJsinterface's refresh event; no reply is sent from here.
        AiJsinterface.postRefreshEvent()
    }
    @android.webkit.JavascriptInterface
    fun removeBond(mac: String) {
        // No bond is removed here. It only asks HeadsetInterfaceUtils to open the Bluetooth
        // settings for this device. Any bond change that follows reaches the page through
        // bondReceiver as BondStatus.
        mainHandler.post { HeadsetInterfaceUtils.openBluetoothSettingsForDevice(mac, context) }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun sendOrderData(data: String) {
        Logger.d(TAG, "sendOrderData data:${data}")
        // The raw data string, logged first, goes to dispatchAiSkill on the bridge thread together
        // with the context.
        AiJsinterface.dispatchAiSkill(data, context)
    }

    @android.webkit.JavascriptInterface
    fun setCurrentLanguage(mac: String, mode: Int) {
        // 设置耳机提示语
        mainHandler.post {
            HeadsetInterfaceUtils.setCurrentLanguage(mac, mode, SetCurrentLanguageCallback(this))
        }
    }

    // 放大增益开关处理逻辑
    @JavascriptInterface
    fun setDacGainSwitch(mac: String, value: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setDacGainSwitch(mac, value, SetDacGainSwitchCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun setHeadSetAutoOffTime(mac: String, duration: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setAutoOffTime(mac, duration, SetHeadSetAutoOffTimeCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun setHeadSetEffectMode(mac: String, mode: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setEffectMode(mac, mode, SetHeadSetEffectModeCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun setHeadsetCustomEqMode(mac: String, param: String) {
        // The literal "undefined" is rejected along with an empty string, because that is the text
        // a JavaScript undefined becomes when passed as a String argument. Both reply "param
        // error" with code "1".
        if (TextUtils.isEmpty(param) || "undefined" == param) {
            callbackFail("param error", "SetHeadsetCustomEqMode")
            return
        }
        mainHandler.post {
            // Parsing happens on the main thread. A malformed array throws and becomes null, and a
            // null result also fails. "[4,0,-3]" becomes [4, 0, -3], while "[4,a]" replies "param
            // error".
            val value = try { JSON.parseArray<Int>(param, Int::class.java) } catch (e: Exception) { null }
            if (value == null) {
                callbackFail("param error", "SetHeadsetCustomEqMode")
                return@post
            }
            HeadsetInterfaceUtils.setCustomEqMode(mac, value, SetHeadsetCustomEqModeCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun setHeadsetEqMode(mac: String, mode: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setEqMode(mac, mode, SetHeadsetEqModeCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun setLowLatency(mac: String, value: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setLowLatency(mac, value, SetLowLatencyCallback(this))
        }
    }

    @android.webkit.JavascriptInterface
    fun setMICGain(mac: String, value: Int) {
        mainHandler.post {
            HeadsetInterfaceUtils.setMicGainSwitch(mac, value, SetMicGainCallback(this))
        }
    }

    // 设置耳机听筒增益大小
    @android.webkit.JavascriptInterface
    fun setSpeakerGain(mac: String, value: Int) {
        // Like getDevicePower, this is not posted and uses an anonymous callback. On success the
        // Int the helper hands back becomes the reply value under SetSpeakerGain.
        HeadsetInterfaceUtils.setSpeakerGain(mac, value, object : JsInterfaceCallback<Int> {
            override fun onSuccess(data: Int, ext: String) {
                callbackSuccess(data, "SetSpeakerGain")
            }

            override fun onFailure(code:String, msg: String, ext: String) {
                callbackFail(callbackName = "SetSpeakerGain")
            }
        })
    }

    @android.webkit.JavascriptInterface
    fun stopAIRequest() {
        Logger.d(TAG, "-----stopAIRequest-----")
        // Stops the pending AI request through AiJsinterface; any reply about the stop comes from
        // there.
        AiJsinterface.stopAiRequest()
    }

    @android.webkit.JavascriptInterface
    fun stopAddPrinter() {
        Logger.d(TAG, "-----stopAddPrinter-----")
        // 停止自动添加打印机 sdk
        AutoAddPrintHelper.getInstance().stop()
    }

    @android.webkit.JavascriptInterface
    fun whaleAutoAlignment() {
        // The whale printer operations that post use mainHandler, so releaseResources also drops
        // them if they have not yet run.
        mainHandler.post { WhalePrinterJsinterface.autoAlignment() }
    }

    @android.webkit.JavascriptInterface
    fun whaleCacheHistoryFiles(
        pathList: Array<String>,
        fileType: String,
        tabFrom: Int
    ) {
        // Saves on the bridge thread, then replies state "0" and code "0". The reply does not
        // depend on what saveRecentFile did.
        val files: List<String> = listOf<String>(*pathList)
        WhalePrinterJsinterface.saveRecentFile(files, fileType, tabFrom)
        val json = org.json.JSONObject()
        try {
            json.put("state", "0")
            json.put("code", "0")
            callbackWebViewJson(gadgetId, "whaleCacheHistoryFiles", json.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @android.webkit.JavascriptInterface
    fun whaleChooseFile() {
        WhalePrinterJsinterface.pickWordDocument(context, gadgetId)
    }

    @android.webkit.JavascriptInterface
    fun whaleClean() {
        mainHandler.post { WhalePrinterJsinterface.clean() }
    }

    @android.webkit.JavascriptInterface
    fun whaleConnectPrinterToNetwork(
        ssidName: String,
        opendoor: String,
        timeoutInSeconds: Int
    ) {
        mainHandler.post { WhalePrinterJsinterface.connectPrinterToWifi(ssidName, opendoor, timeoutInSeconds) }
    }

    @android.webkit.JavascriptInterface
    fun whaleConnectToPrinter(
        name: String,
        maxRetryTimes: Int,
        timeoutInSeconds: Int
    ) {
        mainHandler.post {
            WhalePrinterJsinterface.connectToPrinterByName(name, maxRetryTimes, timeoutInSeconds, context)
        }
    }

    @android.webkit.JavascriptInterface
    fun whaleDeleteHistoryFiles(posList: IntArray) {
        try {
            val json = org.json.JSONObject()
            // The IntArray from the page is copied into a MutableList<Int> because
            // deleteRecentFiles takes a list. Its return value becomes code, next to a fixed state
            // "0".
            val pos: MutableList<Int> = ArrayList()
            for (id in posList) {
                pos.add(id)
            }
            val code = WhalePrinterJsinterface.deleteRecentFiles(pos)
            json.put("state", "0")
            json.put("code", code)
            callbackWebViewJson(gadgetId, "whaleDeleteHistoryFiles", json.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @android.webkit.JavascriptInterface
    fun whaleDiscoverPrinters(timeoutInSeconds: Int) {
        mainHandler.post {
            // The final false is passed as given; discovery results come back through
            // WhalePrinterJsinterface, not from here.
            WhalePrinterJsinterface.startPrinterDiscovery(timeoutInSeconds, context, false)
        }
    }

    @android.webkit.JavascriptInterface
    fun whaleEditHistoryFile(
        fileGroup: Array<String>,
        fileType: String,
        fileName: String
    ) {
        // The array is copied into a list before posting, and only that list is used when the main
        // thread runs the edit.
        val posList: List<String> = fileGroup.toList()
        mainHandler.post {
            WhalePrinterJsinterface.editHistoryFile(
                posList, fileType, fileName,
                context, gadgetId
            )
        }
    }

    @android.webkit.JavascriptInterface
    fun whaleMultiFilePrintAddFile() {
        WhalePrinterJsinterface.pickDocument(context)
    }

    @android.webkit.JavascriptInterface
    @Throws(JSONException::class)
    fun whaleMultiFilePrintSort(params: String) {
        WhalePrinterJsinterface.updatePrintTasks(params, gadgetId)
    }

    @android.webkit.JavascriptInterface
    @Throws(JSONException::class)
    fun whaleMultiFilePrintStartPrint(params: String) {
        WhalePrinterJsinterface.startMultiFilePrint(params, gadgetId, context)
    }

    @android.webkit.JavascriptInterface
    @Throws(JSONException::class)
    fun whalePrint(params: String) {
        WhalePrinterJsinterface.printFile(params, gadgetId, context)
    }

    @android.webkit.JavascriptInterface
    fun whalePrintTaskList() {
        // Despite its name, this method only asks WhalePrinterJsinterface to clear the tasks kept
        // for this gadget.
        WhalePrinterJsinterface.clearGadgetTasks(gadgetId)
    }

    @android.webkit.JavascriptInterface
    @Throws(JSONException::class)
    fun whalePrintTaskListCancel(id: String) {
        WhalePrinterJsinterface.cancelPrintTask(id, gadgetId)
    }

    @android.webkit.JavascriptInterface
    fun whalePrinterAIScan() {
        WhalePrinterJsinterface.openCameraPreview(context)
    }

    @android.webkit.JavascriptInterface
    fun whalePrinterAdjustBrightness(
        path: String,
        brightness: String
    ) {
        // Runs on a ThreadUtils worker and replies through callbackWebView, not
        // callbackWebViewJson. An empty brightness replies with code "1" and an empty value.
        ThreadUtils.execute {
            val json = org.json.JSONObject()
            try {
                json.put("state", "0")
                if (TextUtils.isEmpty(brightness)) {
                    json.put("code", "1")
                    json.put("value", "")
                    callbackWebView(
                        gadgetId,
                        "whalePrinterAdjustBrightness",
                        json.toString()
                    )
                    return@execute
                }
                try {
                    var brightnessValue = brightness.toFloat()
                    // The page value is multiplied by 50 before it reaches adjustBrightness: "0.4"
                    // becomes 20.0 and "-1" becomes -50.0. Text that is not a number, such as
                    // "abc", lands in the NumberFormatException branch with code "1".
                    brightnessValue *= 50
                    val newPath = WhalePrinterJsinterface.adjustBrightness(path, brightnessValue)
                    json.put("code", "0")
                    json.put("value", newPath)
                    callbackWebView(
                        gadgetId,
                        "whalePrinterAdjustBrightness",
                        json.toString()
                    )
                } catch (e: NumberFormatException) {
                    json.put("code", "1")
                    json.put("value", "")
                    callbackWebView(
                        gadgetId,
                        "whalePrinterAdjustBrightness",
                        json.toString()
                    )
                    e.printStackTrace()
                }
            } catch (e: JSONException) {
                // If building the JSON fails, the catch block still tries to send a failure reply
                // with code "1".
                e.printStackTrace()
                json.put("code", "1")
                json.put("value", "")
                callbackWebView(gadgetId, "whalePrinterAdjustBrightness", json.toString())
            }
        }
    }

    @android.webkit.JavascriptInterface
    fun whalePrinterAdjustContrast(
        path: String,
        contrast: String
    ) {
        Logger.d("Printer", "调节对比度：$contrast")
        // Runs on a ThreadUtils worker and replies in the same shape as the brightness handler.
        // The scaling differs, and ElephantPrinterJsinterface does the image work.
        ThreadUtils.execute {
            val json = org.json.JSONObject()
            try {
                json.put("state", "0")
                if (TextUtils.isEmpty(contrast)) {
                    json.put("code", "1")
                    json.put("value", "")
                    callbackWebView(
                        gadgetId,
                        "whalePrinterAdjustContrast",
                        json.toString()
                    )
                    return@execute
                }
                try {
                    val contrastValue = contrast.toFloat()
                    var temp: Float
                    // Maps the page value to a multiplier around 1. For 0 it is 1; for 2.5 it is 1
                    // + 0.5 = 1.5; for -2.5 it is 1 - (-2.5 / -5) = 0.5. Both non-zero branches
                    // work out to 1 + value / 5, so -5 gives 0 and -10 gives -1.
                    if (contrastValue == 0f) {
                        temp = 1f
                    } else if (contrastValue > 0) {
                        temp = 1 + contrastValue / 5
                    } else {
                        temp = 1 - contrastValue / -5
                    }
                    // The path of the adjusted image becomes value with code "0". The input path
                    // is passed as given.
                    val newPath = ElephantPrinterJsinterface.adjustContrast(path, temp)
                    json.put("code", "0")
                    json.put("value", newPath)
                    callbackWebView(
                        gadgetId,
                        "whalePrinterAdjustContrast",
                        json.toString()
                    )
                } catch (e: NumberFormatException) {
                    json.put("code", "1")
                    json.put("value", "")
                    callbackWebView(
                        gadgetId,
                        "whalePrinterAdjustContrast",
                        json.toString()
                    )
                    e.printStackTrace()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                json.put("code", "1")
                json.put("value", "")
                callbackWebView(gadgetId, "whalePrinterAdjustContrast", json.toString())
            }
        }
    }

    @android.webkit.JavascriptInterface
    @Throws(JSONException::class)
    fun whalePrinterCheckResource(content: String) {
        WhalePrinterJsinterface.checkResourceExists(content, context)
    }

    @android.webkit.JavascriptInterface
    fun whalePrinterCheckStatus(name: String, uri: String) {
        WhalePrinterJsinterface.checkLocalPrintStatus(name, uri)
    }

    @android.webkit.JavascriptInterface
    @Throws(JSONException::class)
    fun whalePrinterCopy(params: String) {
        WhalePrinterJsinterface.forwardParams(params)
    }

    @android.webkit.JavascriptInterface
    @Throws(JSONException::class)
    fun whalePrinterDownloadResource(content: String) {
        WhalePrinterJsinterface.downloadResources(content, context)
    }

    @android.webkit.JavascriptInterface
    fun whalePrinterExitSetup() {
        WhalePrinterJsinterface.exitDeviceSetup()
    }

    @android.webkit.JavascriptInterface
    fun whalePrinterOpenFile(filePath: String?) {
        mainHandler.post {
            WhalePrinterJsinterface.openFileForGadget(
                context, filePath,
                gadgetId
            )
        }
    }

    @android.webkit.JavascriptInterface
    fun whalePrinterOverturn(path: String) {
        // Mirrors the image on a worker thread and replies code "0" with the new path. A
        // JSONException while filling the object is only printed, and the callback still fires
        // with whatever fields were set.
        ThreadUtils.execute {
            val newPath = WhalePrinterJsinterface.mirrorImageToFile(path)
            val jsonObject = org.json.JSONObject()
            try {
                jsonObject.put("state", "0")
                jsonObject.put("code", "0")
                jsonObject.put("value", newPath)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            callbackWebView(
                gadgetId,
                "whalePrinterOverturn",
                jsonObject.toString()
            )
        }
    }

    @android.webkit.JavascriptInterface
    fun whalePrinterRotateDoc(path: String) {
        ThreadUtils.execute {
            // Same flow as whalePrinterOverturn: rotate and compress on a worker, then reply under
            // whalePrinterRotateDoc with the path returned.
            val newPath = WhalePrinterJsinterface.rotateAndCompressImage(path)
            val jsonObject = org.json.JSONObject()
            try {
                jsonObject.put("state", "0")
                jsonObject.put("code", "0")
                jsonObject.put("value", newPath)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            callbackWebView(
                gadgetId, "whalePrinterRotateDoc", jsonObject
                    .toString()
            )
        }
    }

    @android.webkit.JavascriptInterface
    fun whalePrinterScan(params: String) {
        WhalePrinterJsinterface.printFromParams(params, context)
    }

    @android.webkit.JavascriptInterface
    fun whaleQueryHistoryFiles() {
        // Reads the account id from MMKV under a fixed key, defaulting to an empty string. Recent
        // files for this gadget and account are then queried on the bridge thread.
        val accountId = MMKV.defaultMMKV()!!.decodeString("lenovo_id_user_id", "")
        val infos: ArrayList<WhaleRecentFileDBInfo> =
            WhalePrinterJsinterface.queryRecentFiles(gadgetId, accountId!!)
        val json = org.json.JSONObject()
        try {
            // An empty result replies state "1" and code "1" with no value field. Otherwise state
            // and code are "0", and value holds one object per record.
            if (infos.isEmpty()) {
                json.put("state", "1")
                json.put("code", "1")
            } else {
                json.put("state", "0")
                json.put("code", "0")
                val jsonArray = org.json.JSONArray()
                for (info in infos) {
                    val jsonObject = org.json.JSONObject()
                    val fileGroup = info.getFILE_GROUP()
                    val fileName = info.getFILE_NAME()
                    val timeStamp = info.getTIME_STAMP()
                    val fileType = info.getFILE_TYPE()
                    val tabFrom = info.getTAB_FROM()
                    // file_group is wrapped in an org.json JSONArray, so it goes out as a nested
                    // array rather than a string.
                    jsonObject.put("file_group", org.json.JSONArray(fileGroup))
                    jsonObject.put("file_name", fileName)
                    jsonObject.put("time_stamp", timeStamp)
                    jsonObject.put("file_type", fileType)
                    jsonObject.put("tab_from", tabFrom)
                    jsonArray.put(jsonObject)
                }
                json.put("value", jsonArray)
            }

            callbackWebViewJson(
                gadgetId,
                "whaleQueryHistoryFiles",
                json.toString()
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @android.webkit.JavascriptInterface
    fun whaleSaveBase64ToImage(base64Data: String, type: String) {
        val imagePath = WhalePrinterJsinterface.saveBase64ToImage(context, base64Data)

        // Type "0" turns the saved image into a one-page PDF and notifies only if a PDF path came
        // back. Any other type calls runOnMainThread once the image path is non-empty. Neither
        // branch replies to the page here.
        if (type == "0") {
            val imagePaths = ArrayList<String>()
            imagePaths.add(imagePath)
            val pdfPath = WhalePrinterJsinterface.convertImagesToPdf(imagePaths)
            if (!TextUtils.isEmpty(pdfPath)) {
                WhalePrinterJsinterface.notifyImageSaved(context)
            }
        } else if (!TextUtils.isEmpty(imagePath)) {
            WhalePrinterJsinterface.runOnMainThread(context)
        }
    }

    @android.webkit.JavascriptInterface
    fun whaleSendPreAuthCodeToPrinter(
        preAuthCode: String,
        timeoutInSeconds: Int
    ) {
        mainHandler.post { WhalePrinterJsinterface.sendPreAuthCode(preAuthCode, timeoutInSeconds) }
    }

    @android.webkit.JavascriptInterface
    fun whaleTakePicFromAlbum() {
        mainHandler.post {
            Logger.d(TAG, "whaleTakePicFromAlbum")
            WhalePrinterJsinterface.openAlbumPicker(1, context)
        }
    }

    @android.webkit.JavascriptInterface
    fun whaleTakePicFromCamera() {
        mainHandler.post {
            // Delegates the camera permission check to WhalePrinterJsinterface, with an empty
            // string as the second argument.
            WhalePrinterJsinterface.checkCameraPermissions(
                context,
                ""
            )
        }
    }

    /**
     * Keeps an explicit AiInterface reference and sends the permission result through
     * callbackStatus. The page therefore gets only a code, "1" granted or "0" denied, with no
     * value.
     */
    private inner class CheckBluetoothPermissionCallback(private val ai: AiInterface) :
        PermissionCallback {
        override fun onPermissionGranted() {
            ai.callbackStatus("1", "checkBluetoothPermission")
        }

        override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
            ai.callbackStatus("0", "checkBluetoothPermission")
        }
    }

    /**
     * Same as the Bluetooth callback but under checkLocationPermission. The list of denied
     * permissions is ignored.
     */
    private inner class CheckLocationPermissionCallback(private val ai: AiInterface) :
        PermissionCallback {
        override fun onPermissionGranted() {
            ai.callbackStatus("1", "checkLocationPermission")
        }

        override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
            ai.callbackStatus("0", "checkLocationPermission")
        }
    }

    // 自定义按键设置成功后下发对应指令
    private inner class CustomKeyActionCallback<T>(
        private val ai: AiInterface,
        private val key: Int,
        private val action: Int
    ) : JsInterfaceCallback<T> {
        /**
         * On success the gadget command goes out first and the reply second. On failure no command
         * is sent and the page gets code "1" under CustomKeyAction.
         */
        override fun onSuccess(data: T, ext: String) {
            ai.sendSoundCommand(key, action)
            ai.callbackSuccess(data, "CustomKeyAction")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "CustomKeyAction")
        }
    }

    /**
     * The callback classes from here on share one shape. onSuccess wraps data in callbackSuccess
     * under a fixed name. onFailure ignores code, msg and ext and replies callbackFail with its
     * defaults under the same name. T is whatever type the helper delivers, and fastjson decides
     * how it appears in value.
     */
    private inner class CurrentEffectCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetCurrentEffect")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetCurrentEffect")
        }
    }

    private inner class CurrentLanguageCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetCurrentLanguage")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetCurrentLanguage")
        }
    }

    /**
     * Replies under the GetCustomKeAction spelling, which differs from the CustomKeyAction name
     * used when setting a key.
     */
    private inner class CustomKeActionCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetCustomKeAction")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetCustomKeAction")
        }
    }

    private inner class DacGainSwitchCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetDacGainSwitch")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetDacGainSwitch")
        }
    }

    private inner class DeviceStatusCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetDeviceStatus")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetDeviceStatus")
        }
    }

    /**
     * Answers the helper's getSuppEffectList but replies under GetDeviceSuppEffectList.
     */
    private inner class DeviceSuppEffectListCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetDeviceSuppEffectList")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetDeviceSuppEffectList")
        }
    }

    private inner class HeadSetAutoOffTimeCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetHeadSetAutoOffTime")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetHeadSetAutoOffTime")
        }
    }

    private inner class HeadSetCustomEqModeCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetHeadSetCustomEqMode")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetHeadSetCustomEqMode")
        }
    }

    private inner class HeadsetEqInfoCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetHeadsetEqInfo")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetHeadsetEqInfo")
        }
    }

    private inner class HeadsetEqModeCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetHeadsetEqMode")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetHeadsetEqMode")
        }
    }

    private inner class HeadsetInfoCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetHeadsetInfo")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetHeadsetInfo")
        }
    }

    private inner class LowLatencyCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetLowLatency")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetLowLatency")
        }
    }

    /**
     * Answers getMicGainSwitch but replies under GetMICGain, matching the bridge method's name
     * rather than the helper's.
     */
    private inner class MicGainCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetMICGain")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetMICGain")
        }
    }

    private inner class SpeakerGainCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetSpeakerGain")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetSpeakerGain")
        }
    }

    private inner class SuppActionCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetSuppAction")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetSuppAction")
        }
    }

    private inner class SuppEqModeCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetSuppEqMode")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetSuppEqMode")
        }
    }

    private inner class SuppKeyTypeListCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetSuppKeyTypeList")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetSuppKeyTypeList")
        }
    }

    private inner class SuppLanguageListCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "GetSuppLanguageList")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "GetSuppLanguageList")
        }
    }

    private inner class HeadsetOtaCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "HeadsetOta")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "HeadsetOta")
        }
    }

    /**
     * The second callback handed to downloadFile by headsetOta. Its replies are kept apart from
     * HeadsetOta only by the callback name.
     */
    private inner class HeadsetOtaUpdateCall<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "HeadsetOtaUpdate")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "HeadsetOtaUpdate")
        }
    }

    /**
     * The setter callbacks echo whatever data the helper hands back under their Set… name. The
     * value the page asked for is not repeated unless the helper returns it.
     */
    private inner class SetCurrentLanguageCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "SetCurrentLanguage")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "SetCurrentLanguage")
        }
    }

    private inner class SetDacGainSwitchCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "SetDacGainSwitch")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "SetDacGainSwitch")
        }
    }

    private inner class SetHeadSetAutoOffTimeCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "SetHeadSetAutoOffTime")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "SetHeadSetAutoOffTime")
        }
    }

    private inner class SetHeadSetEffectModeCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "SetHeadSetEffectMode")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "SetHeadSetEffectMode")
        }
    }

    private inner class SetHeadsetCustomEqModeCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "SetHeadsetCustomEqMode")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "SetHeadsetCustomEqMode")
        }
    }

    private inner class SetHeadsetEqModeCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "SetHeadsetEqMode")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "SetHeadsetEqMode")
        }
    }

    private inner class SetLowLatencyCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "SetLowLatency")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "SetLowLatency")
        }
    }

    private inner class SetMicGainCallback<T>(private val ai: AiInterface) : JsInterfaceCallback<T> {
        override fun onSuccess(data: T, ext: String) {
            ai.callbackSuccess(data, "SetMICGain")
        }

        override fun onFailure(code: String, msg: String, ext: String) {
            ai.callbackFail(callbackName = "SetMICGain")
        }
    }

}
