package com.alratec.communication.sdk.message.speaker;

import java.io.Serializable;

/**
 * Parameters of speaker and statistics requests.
 */
public class Parameters {

    /** A name and value reported to statistics. */
    public static class StatisticsPair implements Serializable {
    }

    /** Which alarms of a speaker a request is about. */
    public static class AlarmData implements Serializable {
    }

    /** Items to copy into a favourites menu. */
    public static class AddCollect2MenuData implements Serializable {
    }
}
