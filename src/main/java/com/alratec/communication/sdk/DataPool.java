package com.alratec.communication.sdk;

import com.lenovo.plugin.smarthome.aidl.UserInfo;

/**
 * What the app knows of the cloud's state, kept current by Commander.
 */
public class DataPool {
    private static UserInfo myUserInfo;

    /** The signed-in user, or null before sign-in. */
    public static UserInfo getMyUserInfo() {
        return myUserInfo;
    }

    public static void setMyUserInfo(UserInfo userInfo) {
        myUserInfo = userInfo;
    }
}
