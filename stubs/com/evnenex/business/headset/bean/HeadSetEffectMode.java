package com.evnenex.business.headset.bean;

/** Stand-in for the Evnenex BLE SDK's headset setting bean (effVal). */
public class HeadSetEffectMode {
    public int effVal;

    public HeadSetEffectMode(int effVal) {
        this.effVal = effVal;
    }
}
