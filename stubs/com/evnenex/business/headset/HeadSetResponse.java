package com.evnenex.business.headset;

/** Stand-in for the Evnenex BLE SDK's answer to a headset request: code 0 and data, or an error code. */
public interface HeadSetResponse<T> {
    void onResponse(int code, T data);
}
