package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * The messages of one source (gadget, linkage or push), newest first.
 */
public class HistoryMessageDetail implements Serializable {
    private String source_id;
    private String source_name;
    private HistoryMessageDetailEvent[] event_params;

    public String getSource_id() {
        return source_id;
    }

    public String getSource_name() {
        return source_name;
    }

    public HistoryMessageDetailEvent[] getEvent_params() {
        return event_params;
    }
}
