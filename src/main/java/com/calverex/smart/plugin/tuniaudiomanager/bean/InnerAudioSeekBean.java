package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** Moves the player contextId to position, in seconds. */
public class InnerAudioSeekBean {
    public String contextId;
    public Double position;
}
