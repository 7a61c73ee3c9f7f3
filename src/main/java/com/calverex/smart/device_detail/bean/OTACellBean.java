package com.calverex.smart.device_detail.bean;

/**
 * The firmware cell's state: shown or not, and the firmware status (-1 unknown, 0 newest, 1 a
 * newer one, 2 upgrading); kept as JSON between visits.
 */
public class OTACellBean {
    private boolean show;
    private int otaStatus = -1;

    public OTACellBean() {
    }

    public OTACellBean(boolean show, int otaStatus) {
        this.show = show;
        this.otaStatus = otaStatus;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getOtaStatus() {
        return otaStatus;
    }

    public void setOtaStatus(int otaStatus) {
        this.otaStatus = otaStatus;
    }
}
