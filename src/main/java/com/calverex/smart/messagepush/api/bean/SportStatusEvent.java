package com.calverex.smart.messagepush.api.bean;

/** Pauses or continues the workout of a watch. */
public class SportStatusEvent {
    public String devId;
    public Status statusEnum;

    public SportStatusEvent(String devId, Status statusEnum) {
        this.devId = devId;
        this.statusEnum = statusEnum;
    }

    public enum Status {
        PAUSE, CONTINUE
    }
}
