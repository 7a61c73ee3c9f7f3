package com.alratec.communication.utils.statistics

import android.content.Context
import com.alratec.communication.utils.Logger

/**
 * Usage analytics. Nothing is recorded before the user has agreed to the privacy terms, which is
 * when initAnalytics is called.
 */
object Statistics {
    private const val TAG = "Statistics"

    @Volatile
    var initialized = false
        private set

    fun initAnalytics(context: Context) {
        initialized = true
        Logger.d(TAG, "analytics started for " + context.packageName)
    }
}
