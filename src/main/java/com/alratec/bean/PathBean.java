/*
 * Mutable pair of a state string and a localID string, both set by the constructor and replaceable
 * through setters; neither is checked for null.
 */
package com.alratec.bean;

public class PathBean {
    private String state;
    private String localID;

    public PathBean(String state, String localID) {
        this.state = state;
        this.localID = localID;
    }

    public String getLocalID() {
        return localID;
    }

    public String getState() {
        return state;
    }

    public void setLocalID(String localID) {
        this.localID = localID;
    }

    public void setState(String state) {
        this.state = state;
    }
}
