/*
 * Event object carrying one alert flag, read through getisAlert and false until setAlert sets it.
 */
package com.alratec.eventbus;

public class EventIsAlert {
    private boolean isAlert;

    public EventIsAlert() {
    }

    public boolean getisAlert() {
        return isAlert;
    }

    public void setAlert(boolean alert) {
        isAlert = alert;
    }
    
    
}
