package com.alratec.octopusble;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;

/**
 * How a connection to a BLE gadget goes: started, failed, made, lost; whether the gadget accepted
 * the phone; and the gadget the cloud made for it once the phone reported it as its hub.
 */
public interface BlueToothConnectCallback {
    void onStartConnect();

    void onConnectFail(BleException exception);

    void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);

    void onAuthorFrameSuccess();

    void onAuthorFrameFail();

    void onDeviceCreated(GadgetInfo gadgetInfo);
}
