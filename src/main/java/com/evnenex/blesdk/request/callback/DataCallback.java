/*
 * Receives raw bytes from a device; BaseRequest.with stores one such callback.
 */
package com.evnenex.blesdk.request.callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.nordicsemi.android.ble.data.Data;

public interface DataCallback {

    void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data);
}
