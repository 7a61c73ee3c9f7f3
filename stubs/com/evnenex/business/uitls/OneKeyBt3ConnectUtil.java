package com.evnenex.business.uitls;

import com.evnenex.business.scanner.EvnenexBleDevice;

/** Stand-in for the Evnenex BLE SDK's classic-Bluetooth connect helper: its bond listener. */
public class OneKeyBt3ConnectUtil {
    public interface BondStateListener {
        void bondDeviceConnected(EvnenexBleDevice device);

        void bondDeviceDisConnected(EvnenexBleDevice device);
    }
}
