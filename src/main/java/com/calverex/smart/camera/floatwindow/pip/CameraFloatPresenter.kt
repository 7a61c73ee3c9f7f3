package com.calverex.smart.camera.floatwindow.pip

import android.content.Context
import com.calverex.smart.camera.floatwindow.view.FloatMonitor
import com.calverex.smart.camera.middleware.CameraDevice
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The float window's camera: opens its live picture while the window is shown and plays it on
 * the window's monitor; a camera that cannot be reached is told to the window.
 */
class CameraFloatPresenter(
    private val context: Context,
    private val view: CameraFloatContract.View,
    private val devId: String
) {
    private var monitor: FloatMonitor? = null
    private var connected = false

    val deviceBean: DeviceBean?
        get() = ThingHomeSdk.getDataInstance().getDeviceBean(devId)

    fun generateMonitor(monitor: Any?) {
        this.monitor = monitor as? FloatMonitor
        this.monitor?.connected = connected
    }

    fun onResume() {
        if (connected) return
        CameraDevice.connect(devId) { online ->
            connected = online
            monitor?.connected = online
            if (!online) view.onConnectError()
        }
    }

    fun onPause() {
        monitor?.onPause()
    }

    fun disconnect() {
        connected = false
        monitor?.connected = false
    }

    fun onDestroy() {
        disconnect()
        monitor = null
    }
}
