package com.calverex.smart.interior.api;

/** Stand-in for the IoT platform SDK's BLE plugin: extension modules of BLE devices. */
public interface IThingBlePlugin {
    BleManager getThingBleManager();

    interface BleManager {
        int getExtModuleType(String devId);

        void registerExtModuleStatus(ExtModuleStatusListener listener);
    }

    interface ExtModuleStatusListener {
        void onStatusChanged(String devId, int extModuleType);
    }
}
