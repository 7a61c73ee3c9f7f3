package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * One message of a source: its type, time (yyyyMMddHHmmss), source type and parameters.
 */
public class HistoryMessageDetailEvent implements Serializable {
    private String event_type;
    private String time;
    private String source_type;
    private HistoryMessageDetailEventParameter[] event_params;

    public String getEventType() {
        return event_type;
    }

    public String getTime() {
        return time;
    }

    public String getSourceType() {
        return source_type;
    }

    public HistoryMessageDetailEventParameter[] getEvent_params() {
        return event_params;
    }
}
