package com.evnenex.business.headset.bean;

/** Stand-in for the Evnenex BLE SDK's wearing state (1 worn, 0 not) of each earpiece. */
public class HeadSetStatus {
    public int leftStatus;
    public int rightStatus;

    public HeadSetStatus(int leftStatus, int rightStatus) {
        this.leftStatus = leftStatus;
        this.rightStatus = rightStatus;
    }
}
