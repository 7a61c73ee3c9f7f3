package com.evnenex.business.headset.bean;

/** Stand-in for the Evnenex BLE SDK's switch change (low latency, gains): which switch, on (1) or off (0). */
public class HeadSetSwitch {
    public int switchType;
    public int switchValue;

    public HeadSetSwitch(int switchType, int switchValue) {
        this.switchType = switchType;
        this.switchValue = switchValue;
    }
}
