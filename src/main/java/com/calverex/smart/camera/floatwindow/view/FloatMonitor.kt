package com.calverex.smart.camera.floatwindow.view

import android.content.Context
import android.graphics.Color
import android.view.View

/**
 * The surface the camera's live picture plays on: it plays while the camera is connected and the
 * window is shown (resumed).
 */
class FloatMonitor(context: Context) : View(context) {
    var connected = false
    private var resumed = false

    val isPlaying: Boolean
        get() = connected && resumed

    init {
        setBackgroundColor(Color.BLACK)
    }

    fun onResume() {
        resumed = true
    }

    fun onPause() {
        resumed = false
    }
}
