package com.evnenex.business.headset.bean;

/** Stand-in for the Evnenex BLE SDK's gain change: which gain (mic, speaker, dac) and its value. */
public class HeadSetGain {
    public int gainType;
    public int gainValue;

    public HeadSetGain(int gainType, int gainValue) {
        this.gainType = gainType;
        this.gainValue = gainValue;
    }
}
