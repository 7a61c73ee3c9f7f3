/*
 * Holds a snapshot of one device's state: online flag, volume, mute, charging, charge level,
 * status time and a nested DeviceStatus. Gson maps the snake_case keys through @SerializedName,
 * and the other fields by their own names. BindDeviceInfo keeps one of these as its status and
 * creates an empty one when none is set. Booleans default to false and numbers to 0 when a key is
 * missing.
 */
package com.baidu.duer.smartmate.chat.bean.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    @SerializedName("online_status")
    boolean onlineStatus;
    int volume;
    boolean mute;
    boolean charging;
    @SerializedName("charge_level")
    int chargeLevel;
    /**
     * A long time value for the status; the code does not fix its unit.
     */
    @SerializedName("device_status_time")
    private long deviceStatusTime;
    /**
     * Has no annotation, so it maps to a "deviceStatus" key, unlike the snake_case keys around it.
     */
    DeviceStatus deviceStatus;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getChargeLevel() {
        return chargeLevel;
    }

    public void setChargeLevel(int chargeLevel) {
        this.chargeLevel = chargeLevel;
    }

    public long getDeviceStatusTime() {
        return deviceStatusTime;
    }

    public void setDeviceStatusTime(long deviceStatusTime) {
        this.deviceStatusTime = deviceStatusTime;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * Prints the JSON key names for the annotated fields and the field name for deviceStatus.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "online_status=" + onlineStatus +
                ", volume=" + volume +
                ", mute=" + mute +
                ", charging=" + charging +
                ", charge_level=" + chargeLevel +
                ", device_status_time=" + deviceStatusTime +
                ", deviceStatus=" + deviceStatus +
                '}';
    }
}
