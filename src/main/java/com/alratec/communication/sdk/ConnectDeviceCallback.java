/*
 * Extends the hub-finding callback with three failure notifications: Wi-Fi scan, device connection
 * and communication.
 */
package com.alratec.communication.sdk;

import com.alratec.networkconfig.sdk.HubFindCallback;

public interface ConnectDeviceCallback<Type> extends HubFindCallback<Type> {
    void wifiScanFail(Object o);

    void connectDeviceFail(Object o);

    void communicationFail(Object o);

}
