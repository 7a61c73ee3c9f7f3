/*
 * Event object carrying one request flag, false until setRequest changes it.
 */
package com.alratec.eventbus;

public class AddRoom {
    private  boolean isRequest;

    public boolean isRequest() {
        return isRequest;
    }
    public void setRequest(boolean request) {
        isRequest = request;
    }
}
