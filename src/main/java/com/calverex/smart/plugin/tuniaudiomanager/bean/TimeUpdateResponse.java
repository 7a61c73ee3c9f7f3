package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** Playing progress of the player contextId, 0..1. */
public class TimeUpdateResponse {
    public String contextId;
    public Float time;
}
