package com.calverex.smart.home.sdk;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IoT platform's home SDK (not served here). It holds, in memory, the platform
 * devices; answers come at once on the caller's thread.
 */
public final class ThingHomeSdk {
    private static final Map<String, DeviceBean> DEVICES = new HashMap<>();

    private ThingHomeSdk() {
    }

    /** Puts a device into the platform's device cache. */
    public static synchronized void addDevice(DeviceBean device) {
        DEVICES.put(device.getDevId(), device);
    }

    /** Empties the platform. */
    public static synchronized void clear() {
        DEVICES.clear();
    }

    public static Data getDataInstance() {
        return new Data();
    }

    /** The platform's device cache. */
    public static final class Data {
        public DeviceBean getDeviceBean(String devId) {
            synchronized (ThingHomeSdk.class) {
                return DEVICES.get(devId);
            }
        }
    }
}
