/*
 * Fields are public and start as "", 0 or false, so a fresh instance has no null strings.
 */
package com.alratec.bean;

/**
 * 解析相关设备信息实体类
 */
public class RoomDeviceBean {
    public String gadgetName = "";
    public String gadgetId = "";
    public String gadgetTypeId = "";
    public String roomName = "";
    public String roomId = "";
    public int gadgetType = 0;
    public boolean isSelected = false;
    public boolean isOriginSelected = false;
}
