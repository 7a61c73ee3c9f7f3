package com.calverex.smart.device_detail.utils

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.statapi.StatService

/** The device-detail page's statistics: which function of which device was opened. */
object StatUtil {
    fun setSubFunctionEvent(function: String, viewModel: DeviceDetailViewModel, device: DeviceBean?) {
        MicroServiceManager.getInstance().findServiceByInterface<StatService>(StatService::class.java.name)
            ?.event("device_detail_sub_function", mapOf("function" to function, "devId" to (device?.devId ?: viewModel.mDevId ?: "")))
    }
}
