package com.calverex.smart.thingsmart_device_detail.repository

import android.content.Context
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.service.AbsOtaCallerService

/** Stand-in for the IoT platform's device-detail data: the device's firmware check, from the OTA service. */
interface IDeviceRepository {
    suspend fun checkOtaUpdateStatus(context: Context, devId: String): OTACheckStatusEnum?
}

/** Stand-in for the IoT platform's device-detail repository. */
class DeviceRepository : IDeviceRepository {
    override suspend fun checkOtaUpdateStatus(context: Context, devId: String): OTACheckStatusEnum? =
        AbsOtaCallerService.checkStatus(devId)
}
