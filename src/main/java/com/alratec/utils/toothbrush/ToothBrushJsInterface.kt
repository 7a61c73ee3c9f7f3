package com.alratec.utils.toothbrush

import android.webkit.WebView
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.binddevicepackage.UIControlBindDeviceManager
import com.alratec.utils.JSInterfaceNew
import com.clj.fastble.data.BleDevice
import com.example.zhu.ld_map_lib.SweepMapSurfaceView
import org.json.JSONObject
import java.io.File

/**
 * JS bridge of the BLE device pages (toothbrush, scooter, sweeper): the bound BLE device, the
 * page's map view when it has one, and the answers to the page (a state with a value, or a
 * response text). Bytes from the device reach the page as hex text.
 */
open class ToothBrushJsInterface : JSInterfaceNew, BleCodecInterface {
    var sweepMapSurfaceView: SweepMapSurfaceView? = null
    var uiControlBindDeviceManager: UIControlBindDeviceManager? = null

    /** The BLE device of the page. */
    val device: BleDevice?
        get() = uiControlBindDeviceManager?.bleDevice

    constructor(activity: BaseActivity, webView: WebView) : super(activity, webView)

    constructor(activity: BaseActivity, webView: WebView, sweepMapSurfaceView: SweepMapSurfaceView) : super(activity, webView) {
        this.sweepMapSurfaceView = sweepMapSurfaceView
    }

    constructor(activity: BaseActivity, webView: WebView, uiControlBindDeviceManager: UIControlBindDeviceManager) : super(activity, webView) {
        this.uiControlBindDeviceManager = uiControlBindDeviceManager
    }

    constructor(
        activity: BaseActivity, webView: WebView, sweepMapSurfaceView: SweepMapSurfaceView,
        uiControlBindDeviceManager: UIControlBindDeviceManager
    ) : super(activity, webView) {
        this.sweepMapSurfaceView = sweepMapSurfaceView
        this.uiControlBindDeviceManager = uiControlBindDeviceManager
    }

    /** The page's success answer: {"code":"1","value":data}. */
    open fun buildSuccessResponse(data: String?): String = JSONObject().put("code", "1").put("value", data).toString()

    /** Bytes of the device as hex text. */
    override fun device2App(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) sb.append(String.format("%02X", b.toInt() and 0xff))
        return sb.toString()
    }

    override fun hexStringToBytes(str: String): ByteArray =
        com.alratec.utils.scooter.ScooterUtilsHelper.getInstance().hexStringToByte(str)

    /** A state answer: {"state","value"} under name. */
    fun sendStateCallback(id: String, name: String, state: String, value: Int) {
        callbackWebViewJson(id, name, JSONObject().put("state", state).put("value", value).toString())
    }

    fun sendResponse(id: String, name: String, data: String) = callbackWebView(id, name, data)

    fun readFileBytes(file: File): ByteArray? = if (file.isFile) file.readBytes() else null
}
