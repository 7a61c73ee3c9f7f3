package com.calverex.stencil.bean.location;

/** Stand-in for the IoT platform's location request: the interval between fixes, in ms. */
public class LocationParam {
    private long interval;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }
}
