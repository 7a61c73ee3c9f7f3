package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** An audio file's duration in milliseconds. */
public class AudioFileResponse {
    public int duration;
}
