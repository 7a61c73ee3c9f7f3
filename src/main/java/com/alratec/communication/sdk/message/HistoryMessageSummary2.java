package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * A row of the message pages, built from the cloud's history: source, type, time and parameters; visible and delete are the row's state in the list.
 */
public class HistoryMessageSummary2 implements Serializable {
    private String sourceName;
    private String sourceId;
    private String eventSourceType;
    private String eventType;
    private String gadgetEventType;
    private String time;
    private HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams[] gadgetParamses;
    private HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams[] eventParams;
    private boolean visible;
    private boolean delete;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getEventSourceType() {
        return eventSourceType;
    }

    public void setEventSourceType(String eventSourceType) {
        this.eventSourceType = eventSourceType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getGadgetEventType() {
        return gadgetEventType;
    }

    public void setGadgetEventType(String gadgetEventType) {
        this.gadgetEventType = gadgetEventType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams[] getGadgetParamses() {
        return gadgetParamses;
    }

    public void setGadgetParamses(HistoryMessageLastSummaryLogs.LastGadgetHistory.GadgetParams[] gadgetParamses) {
        this.gadgetParamses = gadgetParamses;
    }

    public HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams[] getEventParams() {
        return eventParams;
    }

    public void setEventParams(HistoryMessageLastSummaryLogs.LastPushMessageHistory.PushMessageParams[] eventParams) {
        this.eventParams = eventParams;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
