package com.alratec.ui3.fragment.share

import android.os.SystemClock
import android.view.View

/** Lets one tap of the view through in each 200 ms, so a double tap switches a tab once. */
fun View.setThrottledClickListener(listener: View.OnClickListener) {
    var lastClick = -THROTTLE_MS
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= THROTTLE_MS) {
            lastClick = now
            listener.onClick(view)
        }
    }
}

private const val THROTTLE_MS = 200L
