package com.calverex.smart.device_detail.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.bean.DeviceBean

/** The cells' last known state per device, kept as JSON so a cell shows before its check answers. */
object CacheUtil {
    const val CHECK_FIRMWARE_UPDATE = "check_firmware_update"

    private fun prefs() = MicroContext.getApplication().getSharedPreferences("device_detail_cache", Context.MODE_PRIVATE)

    fun getCache(device: DeviceBean, key: String): String = prefs().getString("${device.devId}_$key", "") ?: ""

    fun setCache(device: DeviceBean, key: String, value: Any) {
        prefs().edit().putString("${device.devId}_$key", JSON.toJSONString(value)).apply()
    }
}
