package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * Which messages of a source to fetch: source, attribute, time span and how many.
 */
public class HistoryMessageDetailRequest implements Serializable {
    private String source_id;
    private String event_source_type;
    /** The attributes whose events are asked for; none for all. */
    private String[] attribute_id;
    private String start_time;
    private String end_time;
    private int num;

    public void setSourceId(String source_id) {
        this.source_id = source_id;
    }

    public void setEventSourceType(String event_source_type) {
        this.event_source_type = event_source_type;
    }

    public void setAttributeId(String[] attribute_id) {
        this.attribute_id = attribute_id;
    }

    public void setStartTime(String start_time) {
        this.start_time = start_time;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /** The count as the screens hold it, in text. */
    public void setNum(String num) {
        this.num = Integer.parseInt(num);
    }
}
