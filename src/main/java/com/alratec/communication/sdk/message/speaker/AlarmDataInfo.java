package com.alratec.communication.sdk.message.speaker;

import java.io.Serializable;

/**
 * Alarms of a speaker.
 */
public class AlarmDataInfo implements Serializable {

    /** One alarm and whether it is on. */
    public static class AlarmStatus implements Serializable {
    }
}
