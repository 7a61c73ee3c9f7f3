package com.baidu.duer.smartmate.alert.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One alarm or reminder of the device, as listed in its alert status.
 */
public class AlertItem {
    private String token;
    private String type;
    @SerializedName("scheduled_time")
    private String scheduledTime;

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }
}
