package com.calverex.smart.outdoor.domain.api.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.outdoor.data.api.bean.EntityResultBean
import com.calverex.smart.outdoor.data.api.bean.GeofenceInfoResultBean

/**
 * Geofence operations for one device; results arrive through either Business.ResultListener or
 * IThingResultCallback, depending on the method.
 */
interface IOutdoorGeoFencingUseCase {

    /**
     * Reports its outcome to the listener as a Boolean rather than a bean.
     */
    fun bindEntity(
        devId: String,
        open: Boolean,
        lockDPCode: String,
        lockValue: String,
        fenceAppNotice: String,
        listener: Business.ResultListener<Boolean>
    )

    /**
     * Create geofence
     * @param callback Callback of create geofence
     */
    fun createGeoFence(
        deviceId: String,
        name: String,
        type: Int,
        fenceData: String,
        fenceExtra: String,
        callback: IThingResultCallback<EntityResultBean>
    )

    /**
     * Update geofence
     * @param listener Callback of update geofence
     */
    fun updateGeofence(
        devId: String,
        ruleId: String,
        name: String,
        type: Int,
        fenceData: String,
        fenceExtra: String,
        enable: Int,
        listener: Business.ResultListener<EntityResultBean>
    )

    /**
     * update geofence on/off status
     * @param callback Callback of update geofence on-off status
     */
    fun operateGeofenceOnOff(
        deviceId: String,
        ruleId: String,
        enabled: Int,
        callback: IThingResultCallback<EntityResultBean>
    )

    /**
     * Query geofence of the device
     * @param resultListener Callback of the query geofence
     */
    fun queryGeoFenceOfDevice(
        deviceId: String,
        resultListener: Business.ResultListener<EntityResultBean>
    )

    /**
     * Query geofence
     * @param listener Callback of the query geofence
     */
    fun queryEntity(
        deviceId: String,
        listener: Business.ResultListener<GeofenceInfoResultBean>
    )

    /**
     * Like bindEntity, reports its outcome to the listener as a Boolean.
     */
    fun removeEntity(
        devId: String,
        bizDomain: String,
        associativeEntityId: String,
        associativeEntityValue: String,
        gid: String,
        listener: Business.ResultListener<Boolean>
    )
}
