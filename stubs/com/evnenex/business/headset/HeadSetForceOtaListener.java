package com.evnenex.business.headset;

/** Stand-in for the Evnenex BLE SDK's answer whether a headset must update its firmware. */
public interface HeadSetForceOtaListener {
    void deviceNeedOta();

    void deviceNotNeedForceOta();
}
