package com.evnenex.business.headset.bean;

/** Stand-in for the Evnenex BLE SDK's headset setting bean (modeVal). */
public class HeadSetEqMode {
    public int modeVal;

    public HeadSetEqMode(int modeVal) {
        this.modeVal = modeVal;
    }
}
