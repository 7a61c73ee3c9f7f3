package com.garsavan.yzsoft.common.connect.interfaces;

/**
 * Told when the BLE link to the glasses connects or drops and whether a message was sent.
 */
public interface BleClientConnectListener {
    void onConnectionState(boolean connected);

    void onSendSuccess();

    void onSendFail();
}
