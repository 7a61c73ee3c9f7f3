package com.calverex.smart.dpcore.utils

import android.app.Application

import com.calverex.smart.api.MicroContext

/**
 * The application the device-panel core runs in.
 */
object AppUtils {
    @JvmStatic
    fun getApplication(): Application = MicroContext.getApplication()
}
