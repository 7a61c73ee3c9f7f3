package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * A timer (clock) of a gadget: when it fires (time "HH:mm", week days), whether it is on (status "0"; "1" is off) and what it makes the gadget do.
 */
public class ClockInfo implements Serializable {
    private String id;
    private String gadget_id;
    private String name;
    private String time;
    private int[] week;
    private String status;
    private GadgetControlRequest action;

    public String getId() {
        return id;
    }

    public String getGadgetId() {
        return gadget_id;
    }

    public void setGadgetId(String gadget_id) {
        this.gadget_id = gadget_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int[] getWeek() {
        return week;
    }

    public void setWeek(int[] week) {
        this.week = week;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GadgetControlRequest getAction() {
        return action;
    }

    public void setAction(GadgetControlRequest action) {
        this.action = action;
    }
}
