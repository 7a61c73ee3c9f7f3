package com.calverex.smart.scene.device.datapoint.detail

import android.view.MotionEvent
import android.view.View

/**
 * 此接口用于从Activity分发触摸事件
 *
 */
fun interface DeviceValueTypeFragmentBridge {
    /**
     * 用于dispatch每一个Fragment中的事件
     * @param ev MotionEvent
     * @param v View
     * @return Boolean
     */
    fun dispatchTouchFromActivity(ev: MotionEvent,v: View?): Boolean
}
