package com.calverex.smart.scene.model;

/**
 * Stand-in for the effective period of an IoT platform automation (the platform scene SDK is not
 * served here): the daily span it may run in ("allDay", "daytime", "night" or "custom" from start
 * to end, HH:mm).
 */
public class PreCondition {
    private String timeInterval = "allDay";
    private String start = "00:00";
    private String end = "23:59";

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
