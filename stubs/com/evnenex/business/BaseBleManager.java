package com.evnenex.business;

import com.evnenex.business.scanner.EvnenexBleDevice;

/** Stand-in for the Evnenex BLE SDK's link to one device. */
public class BaseBleManager {
    protected final EvnenexBleDevice device;

    public BaseBleManager(EvnenexBleDevice device) {
        this.device = device;
    }

    public EvnenexBleDevice getDevice() {
        return device;
    }
}
