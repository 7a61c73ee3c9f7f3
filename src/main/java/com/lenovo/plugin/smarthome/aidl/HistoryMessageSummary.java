package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * The newest message of a source, as message lists show it.
 */
public class HistoryMessageSummary implements Serializable {
    private String source_id;
    private String source_name;
    private String event_source_type;
    private String event_type;
    private String time;
    private HistoryMessageDetailEventParameter[] event_params;

    public String getSourceId() {
        return source_id;
    }

    public String getSourceName() {
        return source_name;
    }

    public String getEventSourceType() {
        return event_source_type;
    }

    public String getEventType() {
        return event_type;
    }

    public String getTime() {
        return time;
    }

    public HistoryMessageDetailEventParameter[] getEventParams() {
        return event_params;
    }
}
