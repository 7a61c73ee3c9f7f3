package com.calverex.smart.businessinject;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Stand-in for the IoT platform's business injection: the device cache of the home SDK. */
public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public DeviceCoreCache getDeviceCoreCache() {
        return new DeviceCoreCache();
    }

    public static final class DeviceCoreCache {
        public DeviceBean getDeviceBean(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }
    }
}
