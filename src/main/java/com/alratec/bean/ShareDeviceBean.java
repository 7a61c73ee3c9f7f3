/*
 * Holds a gadget id, a room name and an array of UserInfo objects, each with a plain getter and
 * setter.
 */
package com.alratec.bean;

import com.lenovo.plugin.smarthome.aidl.UserInfo;

import java.util.Arrays;

public class ShareDeviceBean {
    private String gadgetId;
    private String roomName;
    private UserInfo[] userInfos;

    public String getGadgetId() {
        return gadgetId;
    }

    public String getRoomName() {
        return roomName;
    }

    public UserInfo[] getUserInfos() {
        return userInfos;
    }

    public void setGadgetId(String gadgetId) {
        this.gadgetId = gadgetId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Stores the given array reference without copying, so later changes to that array show
     * through getUserInfos.
     */
    public void setUserInfos(UserInfo[] userInfos) {
        this.userInfos = userInfos;
    }

    /**
     * Arrays.toString prints each UserInfo through its own toString, and prints null when no array
     * was set.
     */
    @Override
    public String toString() {
        return "ShareDeviceBean{" +
                "gadgetId='" + gadgetId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", userInfos=" + Arrays.toString(userInfos) +
                '}';
    }
}
