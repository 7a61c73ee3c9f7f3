package com.calverex.smart.ipc.panelmore.model

import android.os.Handler
import com.calverex.smart.camera.middleware.CameraDevice

/**
 * A camera's settings, as its data points: reads the current value of one, and sends a new one.
 * The camera's answer comes to the handler: MSG_SUCCESS then MSG_UPDATE, or MSG_FAIL.
 */
class CameraSettingModel(private val mHandler: Handler, val devId: String?) {

    fun value(code: String): Any? = CameraDevice.get(devId, code)

    fun publish(code: String, value: Any) {
        CameraDevice.publish(devId, code, value) { success ->
            if (success) {
                mHandler.sendEmptyMessage(MSG_SUCCESS)
                mHandler.sendEmptyMessage(MSG_UPDATE)
            } else {
                mHandler.sendEmptyMessage(MSG_FAIL)
            }
        }
    }

    fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val MSG_UPDATE = 1678
        const val MSG_SUCCESS = 1679
        const val MSG_FAIL = 1680
    }
}
