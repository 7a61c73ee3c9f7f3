package com.calverex.smart.messagepush.api.bean;

/**
 * A workout to track: the watch, the exercise (panel name), who started it, the user's height (cm)
 * and weight (kg), and the texts of the ongoing notification.
 */
public class SportRequest {
    public String devId;
    public String exerciseType;
    public String sportInitiator;
    public int height;
    public int weight;
    public String exerciseString;
    public String locationString;
}
