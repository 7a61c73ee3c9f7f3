package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** Names one audio player of a page by its context id. */
public class InnerAudioContext {
    public String contextId;
}
