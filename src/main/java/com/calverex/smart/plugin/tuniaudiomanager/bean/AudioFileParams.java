package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** Asks for the duration of the audio file at path. */
public class AudioFileParams {
    public String path;
}
