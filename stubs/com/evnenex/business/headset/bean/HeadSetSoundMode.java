package com.evnenex.business.headset.bean;

/** Stand-in for the Evnenex BLE SDK's headset setting bean (soundVal). */
public class HeadSetSoundMode {
    public int soundVal;

    public HeadSetSoundMode(int soundVal) {
        this.soundVal = soundVal;
    }
}
