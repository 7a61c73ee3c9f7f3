package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** Plays src on the player contextId: looping, volume (0..1) and speed. */
public class InnerAudioBean {
    public String contextId;
    public String src;
    public boolean loop;
    public Double volume = 1.0;
    public float playbackRate = 1.0f;
}
