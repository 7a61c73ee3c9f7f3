package com.alratec.communication.sdk.binddevicepackage;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

/**
 * The BLE device a control page works with (a toothbrush, a scooter): the one the page binds and
 * talks to over BLE.
 */
public class UIControlBindDeviceManager {
    private BleDevice bleDevice;

    public UIControlBindDeviceManager(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    /** Binds the gadget of this MAC: connects to it over BLE; it is the page's device while connected. */
    public UIControlBindDeviceManager(Application application, String mac) {
        BleManager.getInstance().init(application);
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                bleDevice = device;
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                bleDevice = null;
            }
        });
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }
}
