package com.calverex.smart.messagepush.api.bean;

/** One track point: where, metres from the previous point, and ms since it. */
public class SportBean {
    public double latitude;
    public double longitude;
    public int distance;
    public long timeInterval;
}
