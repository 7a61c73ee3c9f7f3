package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/** Stand-in for the IoT platform SDK's device list: devices and groups by id. */
public interface IThingDeviceListManager {
    DeviceBean getDev(String devId);

    Object getGroupBean(long groupId);
}
