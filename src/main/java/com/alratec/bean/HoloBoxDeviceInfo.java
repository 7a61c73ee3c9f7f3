/*
 * Serializable holder for one device's reported state: identity strings, battery level, storage
 * space, volume and IP address. Every field has a plain getter and setter with no validation, so
 * numeric fields default to 0 and strings to null until set.
 */
package com.alratec.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so all fields, being strings and ints, are written along with the
 * object.
 */
public class HoloBoxDeviceInfo implements Serializable {
    String userSn;
    String sn;
    String name;
    String product;
    String version;
    int batteryLevel;
    /**
     * spaceAvailable and spaceTotal are independent ints; nothing here keeps available at or below
     * total, and this class fixes no unit for them.
     */
    int spaceAvailable;
    int spaceTotal;
    /**
     * volume is likewise not clamped to volumeMax by setVolume.
     */
    int volume;
    int volumeMax;
    String deviceIp;

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getName() {
        return name;
    }

    public String getProduct() {
        return product;
    }

    public String getSn() {
        return sn;
    }

    public int getSpaceAvailable() {
        return spaceAvailable;
    }

    public int getSpaceTotal() {
        return spaceTotal;
    }

    public String getUserSn() {
        return userSn;
    }

    public String getVersion() {
        return version;
    }

    public int getVolume() {
        return volume;
    }

    public int getVolumeMax() {
        return volumeMax;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSpaceAvailable(int spaceAvailable) {
        this.spaceAvailable = spaceAvailable;
    }

    public void setSpaceTotal(int spaceTotal) {
        this.spaceTotal = spaceTotal;
    }

    public void setUserSn(String userSn) {
        this.userSn = userSn;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setVolumeMax(int volumeMax) {
        this.volumeMax = volumeMax;
    }
}
