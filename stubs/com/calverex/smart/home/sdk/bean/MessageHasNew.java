package com.calverex.smart.home.sdk.bean;

/** Stand-in for the IoT platform SDK's "new messages" flags (the platform SDK is not served here). */
public class MessageHasNew {
    private boolean alarm;
    private boolean family;
    private boolean notification;

    public boolean isAlarm() {
        return alarm;
    }

    public boolean isFamily() {
        return family;
    }

    public boolean isNotification() {
        return notification;
    }
}
