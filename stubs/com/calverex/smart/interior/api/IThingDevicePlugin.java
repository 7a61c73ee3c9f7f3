package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingDeviceListManager;

/** Stand-in for the IoT platform SDK's device plugin: its device list. */
public interface IThingDevicePlugin {
    IThingDeviceListManager getThingSmartDeviceInstance();
}
