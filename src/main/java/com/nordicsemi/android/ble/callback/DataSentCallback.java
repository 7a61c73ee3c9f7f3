package com.nordicsemi.android.ble.callback;

import android.bluetooth.BluetoothDevice;

import com.nordicsemi.android.ble.data.Data;

/**
 * Told when data was written to the device (Android-BLE-Library's DataSentCallback).
 */
public interface DataSentCallback {
    void onDataSent(BluetoothDevice device, Data data);
}
