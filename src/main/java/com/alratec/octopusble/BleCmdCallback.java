package com.alratec.octopusble;

/**
 * Answer of a command sent to a BLE device: code 0 on success, and the device's reply.
 */
public interface BleCmdCallback<T> {
    void onResponse(int code, T object);
}
