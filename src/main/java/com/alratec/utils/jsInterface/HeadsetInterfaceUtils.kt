package com.alratec.utils.jsInterface

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import com.alibaba.fastjson.JSONObject
import com.alratec.base.BaseApplication
import com.alratec.communication.utils.Logger
import com.evnenex.business.EvnenexBleSdk
import com.evnenex.business.headset.HeadSetBleManager
import com.evnenex.business.headset.HeadSetResponse
import com.evnenex.business.scanner.EvnenexBleDevice
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * The headset operations of the H5 bridges (AiInterface, BNHeadsetInterface, DolphinInterface):
 * scan, connect and bond headsets through the Evnenex BLE SDK, and read or change their settings.
 * Devices found by a scan are kept by mac; a request for a mac not found fails with code "-1".
 */
object HeadsetInterfaceUtils {
    private const val TAG = "Headset"
    const val CODE_NO_DEVICE = "-1"

    private val devices = HashMap<String, EvnenexBleDevice>()
    private val httpClient by lazy { OkHttpClient() }

    fun getDevices(): HashMap<String, EvnenexBleDevice> = devices

    private fun manager(mac: String?): HeadSetBleManager? {
        val device = devices[mac ?: return null] ?: return null
        return EvnenexBleSdk.getInstance().getBleManagerByDevice(device) as HeadSetBleManager
    }

    /** Runs the request on the headset of mac, or fails the callback when it is not known. */
    private fun <T, R> request(mac: String, callback: JsInterfaceCallback<T>, map: (R) -> T, call: (HeadSetBleManager, HeadSetResponse<R>) -> Unit) {
        val m = manager(mac)
        if (m == null) {
            callback.onFailure(CODE_NO_DEVICE, "device not found", mac)
            return
        }
        call(m, HeadSetResponse { code, data ->
            if (code == 0 && data != null) {
                callback.onSuccess(map(data), mac)
            } else {
                Logger.d(TAG, "request $mac failed: $code")
                callback.onFailure(code.toString(), "request failed", mac)
            }
        })
    }

    private fun <R : Any> any(mac: String, callback: JsInterfaceCallback<Any>, call: (HeadSetBleManager, HeadSetResponse<R>) -> Unit) =
        request<Any, R>(mac, callback, { it }, call)

    private fun <R : Any> int(mac: String, callback: JsInterfaceCallback<Int>, call: (HeadSetBleManager, HeadSetResponse<Int>) -> Unit) =
        request<Int, Int>(mac, callback, { it }, call)

    fun startScan() = EvnenexBleSdk.getInstance().startScan()

    fun stopScan() = EvnenexBleSdk.getInstance().stopScan()

    fun connectDevice(mac: String, name: String) {
        EvnenexBleSdk.getInstance().connect(devices[mac] ?: EvnenexBleDevice(mac, name))
    }

    fun disconnectDevice(mac: String, name: String) = EvnenexBleSdk.getInstance().disconnect(mac)

    /** Whether the BLE link of mac is up. */
    fun refreshConnectionState(mac: String): Boolean = EvnenexBleSdk.getInstance().isConnected(mac)

    private fun remote(mac: String?): BluetoothDevice? {
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return null
        return if (mac != null && BluetoothAdapter.checkBluetoothAddress(mac)) adapter.getRemoteDevice(mac) else null
    }

    /** Whether the classic Bluetooth (audio) side of mac is paired and linked. */
    @SuppressLint("MissingPermission")
    fun isDeviceConnected(mac: String): Boolean =
        remote(mac)?.bondState == BluetoothDevice.BOND_BONDED && refreshConnectionState(mac)

    /** BluetoothDevice.BOND_* of mac, as text ("10" none when unknown). */
    @SuppressLint("MissingPermission")
    fun getBondState(mac: String): String = (remote(mac)?.bondState ?: BluetoothDevice.BOND_NONE).toString()

    @SuppressLint("MissingPermission")
    fun bondDevice(mac: String?, context: Context) {
        val device = remote(mac)
        if (device == null || device.bondState == BluetoothDevice.BOND_BONDED || !device.createBond()) {
            openBluetoothSettingsFromActivity(mac, context)
        }
    }

    fun openBluetoothSettingsFromActivity(mac: String?, context: Context) {
        Logger.d(TAG, "open bluetooth settings for $mac")
        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.e(TAG, "no bluetooth settings: ${e.message}")
        }
    }

    fun openBluetoothSettingsForDevice(mac: String, context: Context) = openBluetoothSettingsFromActivity(mac, context)

    fun registerBondReceiver(receiver: BroadcastReceiver) {
        BaseApplication.getAppContext().registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
    }

    fun unregisterBondReceiver(receiver: BroadcastReceiver) {
        try {
            BaseApplication.getAppContext().unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // not registered
        }
    }

    fun checkForceOta(mac: String) {
        manager(mac)?.checkForceOta()
    }

    fun getEqMode(mac: String, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.getEqMode(r) }
    fun setEqMode(mac: String, mode: Int, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.setEqMode(mode, r) }
    fun getSuppEqMode(mac: String, callback: JsInterfaceCallback<Any>) = any<List<Int>>(mac, callback) { m, r -> m.getSuppEqMode(r) }
    fun getEqInfo(mac: String, eqMode: Int, callback: JsInterfaceCallback<Any>) = any<List<Int>>(mac, callback) { m, r -> m.getEqInfo(eqMode, r) }
    fun getCustomEqMode(mac: String, callback: JsInterfaceCallback<Any>) = any<List<Int>>(mac, callback) { m, r -> m.getCustomEqMode(r) }
    fun setCustomEqMode(mac: String, values: List<Int>, callback: JsInterfaceCallback<Any>) = any<List<Int>>(mac, callback) { m, r -> m.setCustomEqMode(values, r) }
    fun getCurrentEffect(mac: String, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.getCurrentEffect(r) }
    fun setEffectMode(mac: String, mode: Int, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.setEffectMode(mode, r) }
    fun getSuppEffectList(mac: String, callback: JsInterfaceCallback<Any>) = any<List<Int>>(mac, callback) { m, r -> m.getSuppEffectList(r) }
    fun getCurrentLanguage(mac: String, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.getCurrentLanguage(r) }
    fun setCurrentLanguage(mac: String, language: Int, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.setCurrentLanguage(language, r) }
    fun getSuppLanguageList(mac: String, callback: JsInterfaceCallback<Any>) = any<List<Int>>(mac, callback) { m, r -> m.getSuppLanguageList(r) }
    fun getLowLatency(mac: String, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.getLowLatency(r) }
    fun setLowLatency(mac: String, value: Int, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.setLowLatency(value, r) }
    fun getMicGainSwitch(mac: String, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.getMicGain(r) }
    fun setMicGainSwitch(mac: String, value: Int, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.setMicGain(value, r) }
    fun getDacGainSwitch(mac: String, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.getDacGain(r) }
    fun setDacGainSwitch(mac: String, value: Int, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.setDacGain(value, r) }
    fun getSpeakerGain(mac: String, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.getSpeakerGain(r) }
    fun setSpeakerGain(mac: String, value: Int, callback: JsInterfaceCallback<Int>) = int<Int>(mac, callback) { m, r -> m.setSpeakerGain(value, r) }
    fun getAutoOffTime(mac: String, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.getAutoOffTime(r) }
    fun setAutoOffTime(mac: String, seconds: Int, callback: JsInterfaceCallback<Int>) = int<Int>(mac, callback) { m, r -> m.setAutoOffTime(seconds, r) }
    fun getSuppKeyTypeList(mac: String, callback: JsInterfaceCallback<Any>) = any<List<Int>>(mac, callback) { m, r -> m.getSuppKeyTypeList(r) }
    fun getSuppAction(mac: String, callback: JsInterfaceCallback<Any>) = any<List<Int>>(mac, callback) { m, r -> m.getSuppAction(r) }
    fun getCustomKeyAction(mac: String, callback: JsInterfaceCallback<Any>) = any<Map<Int, Int>>(mac, callback) { m, r -> m.getCustomKeyAction(r) }
    fun setCustomKeyAction(mac: String, key: Int, action: Int, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.setCustomKeyAction(key, action, r) }
    fun getDeviceStatus(mac: String, callback: JsInterfaceCallback<Any>) = any<Int>(mac, callback) { m, r -> m.getDeviceStatus(r) }
    fun getHeadsetInfo(mac: String, callback: JsInterfaceCallback<Any>) = any<Map<String, String>>(mac, callback) { m, r -> m.getHeadSetInfo(r) }

    /** Battery levels as {"leftPower","rightPower","boxPower"}. */
    fun getDevicePower(mac: String, callback: JsInterfaceCallback<JSONObject>) =
        request<JSONObject, com.evnenex.business.headset.bean.HeadSetPower>(mac, callback, {
            JSONObject().apply {
                put("leftPower", it.leftPower)
                put("rightPower", it.rightPower)
                put("boxPower", it.boxPower)
            }
        }) { m, r -> m.getPower(r) }

    /**
     * Fetches the firmware at url and installs it on mac: progress goes to progressCallback
     * (percent), the new version to callback.
     */
    fun downloadFile(mac: String, url: String, callback: JsInterfaceCallback<Any>, progressCallback: JsInterfaceCallback<Any>) {
        val m = manager(mac)
        if (m == null) {
            callback.onFailure(CODE_NO_DEVICE, "device not found", mac)
            return
        }
        val file = File(BaseApplication.getAppContext().cacheDir, "headset_ota.bin")
        Thread {
            val ok = try {
                httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) false else {
                        file.outputStream().use { response.body!!.byteStream().copyTo(it) }
                        true
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, "ota download failed: ${e.message}")
                false
            }
            EvnenexBleSdk.getInstance().handler.post {
                if (!ok) {
                    callback.onFailure("-2", "download failed", mac)
                    return@post
                }
                m.startOta(file, HeadSetResponse { code, p ->
                    if (code == 0) progressCallback.onSuccess(p, mac) else progressCallback.onFailure(code.toString(), "ota failed", mac)
                }, HeadSetResponse { code, version ->
                    if (code == 0) callback.onSuccess(version, mac) else callback.onFailure(code.toString(), "ota failed", mac)
                })
            }
        }.start()
    }

    fun cancelAllRequests() {
        for (mac in devices.keys) {
            manager(mac)?.cancelAllRequests()
        }
    }

    /** Ends scanning and pending requests. */
    fun release() {
        stopScan()
        cancelAllRequests()
    }
}
