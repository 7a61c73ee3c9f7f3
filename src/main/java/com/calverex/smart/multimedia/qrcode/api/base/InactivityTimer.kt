package com.calverex.smart.multimedia.qrcode.api.base

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** Closes the capture screen after five idle minutes; each resume starts the count again. */
class InactivityTimer(private val activity: Activity) {
    private val handler = Handler(Looper.getMainLooper())
    private val finish = Runnable { activity.finish() }

    fun onResume() {
        handler.removeCallbacks(finish)
        handler.postDelayed(finish, 5 * 60 * 1000L)
    }

    fun shutdown() {
        handler.removeCallbacks(finish)
    }
}
