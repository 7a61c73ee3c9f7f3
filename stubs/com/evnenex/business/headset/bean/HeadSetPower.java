package com.evnenex.business.headset.bean;

/** Stand-in for the Evnenex BLE SDK's battery levels (left, right, case; percent). */
public class HeadSetPower {
    public int leftPower;
    public int rightPower;
    public int boxPower;

    public HeadSetPower(int leftPower, int rightPower, int boxPower) {
        this.leftPower = leftPower;
        this.rightPower = rightPower;
        this.boxPower = boxPower;
    }
}
