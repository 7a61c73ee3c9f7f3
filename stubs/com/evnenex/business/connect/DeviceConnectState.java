package com.evnenex.business.connect;

/** Stand-in for the Evnenex BLE SDK's connection change: which headset, which state. */
public class DeviceConnectState {
    private final String macAddress;
    private final ConnectionState.State state;

    public DeviceConnectState(String macAddress, ConnectionState.State state) {
        this.macAddress = macAddress;
        this.state = state;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public ConnectionState.State getState() {
        return state;
    }
}
