package com.alratec.communication.sdk.linkagerule;

/** PROBE */
public class VoiceCommand {
    public VoiceCommand(Object... a) {}
    public VoiceCommand() {}
    public com.alratec.communication.Zz getContent(Object... a) { return null; }
}
