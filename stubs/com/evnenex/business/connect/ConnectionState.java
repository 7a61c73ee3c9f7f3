package com.evnenex.business.connect;

/** Stand-in for the Evnenex BLE SDK's connection states of a headset (BLE link and classic BT). */
public class ConnectionState {
    public enum State {
        CONNECTING, INITIALIZING, READY, DISCONNECTING, DISCONNECTED, BT_READY, BT_DISCONNECTED
    }
}
