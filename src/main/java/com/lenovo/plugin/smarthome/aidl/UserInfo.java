package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * The signed-in user as the cloud describes it.
 */
public class UserInfo implements Serializable {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
