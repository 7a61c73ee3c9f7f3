package com.calverex.smart.device_detail.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.repository.DeviceRepository
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository

/**
 * The device-detail page's state, shared by its cells: the device in the page's "devId" extra
 * and the repository its data comes from.
 */
class DeviceDetailViewModel(state: SavedStateHandle) : ViewModel() {
    val mDevId: String? = state.get<String>("devId")
    val iDeviceRepository: IDeviceRepository = DeviceRepository()

    val deviceBean: DeviceBean?
        get() = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId)
}
