/*
 * Hosts one FloatMonitor that fills the frame, exposes it untyped through getMonitor, and forwards
 * onPause and onResume to it.
 */
package com.calverex.smart.camera.floatwindow.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FloatCameraView : FrameLayout {

    /**
     * Created in the property initializer, so it exists before any constructor body adds it as a
     * full-size child.
     */
    private val mMonitor = FloatMonitor(this.context)

    constructor(context: Context) : super(context) {
        mMonitor.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(mMonitor)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mMonitor.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(mMonitor)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mMonitor.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(mMonitor)
    }

    /**
     * Typed Any? for callers, but it never returns null.
     */
    fun getMonitor(): Any? = mMonitor

    fun onPause() {
        mMonitor?.onPause()
    }

    fun onResume() {
        mMonitor?.onResume()
    }
}
