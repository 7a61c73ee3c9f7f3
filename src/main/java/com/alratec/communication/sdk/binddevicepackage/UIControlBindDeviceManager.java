package com.alratec.communication.sdk.binddevicepackage;

import com.clj.fastble.data.BleDevice;

/**
 * The BLE device a control page works with (a toothbrush, a scooter): the one the page binds and
 * talks to over BLE.
 */
public class UIControlBindDeviceManager {
    private BleDevice bleDevice;

    public UIControlBindDeviceManager(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }
}
