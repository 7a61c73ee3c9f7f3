package com.nordicsemi.android.ble.data;

/**
 * Bytes read from or written to a characteristic (Android-BLE-Library's Data).
 */
public class Data {
    private final byte[] value;

    public Data(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }
}
