/*
 * Carries one message with its name, type, sender device id, time and id. It holds one of three
 * payloads: a DetailMessage, a BindDeviceInfo or a SyncStatusMsg. Identity is msgid alone, so a
 * message built with only an id can be used to find or remove an equal one in a set or list. Some
 * accessors use names that differ from their fields: getData/setData for detailMessage,
 * getBindDevice for bindDeviceInfo, and getTimestamp for time.
 */
package com.baidu.duer.smartmate.chat.bean.message;

import com.google.gson.annotations.SerializedName;

public class WsMessage {

    /**
     * name : xxx
     * from_device_id : xxx
     * time : 1122867
     */

    String name;
    /**
     * Has no annotation, so it maps from a "msgType" key, with values matched to the MsgType
     * names.
     */
    MsgType msgType;
    /**
     * Filled from the JSON key "from_device_id".
     */
    @SerializedName("from_device_id")
    String deviceId;
    long time;
    long msgid;
    //如果是文字就是文字，如果是服务器主动推送的bindInfo,则为bindInfo类
    DetailMessage detailMessage;
    BindDeviceInfo bindDeviceInfo;

    SyncStatusMsg syncStatusMsg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public DetailMessage getData() {
        return detailMessage;
    }

    public void setData(DetailMessage detailMessage) {
        this.detailMessage = detailMessage;
    }

    public BindDeviceInfo getBindDevice() {
        return bindDeviceInfo;
    }

    public void setBindDevice(BindDeviceInfo bindDeviceInfo) {
        this.bindDeviceInfo = bindDeviceInfo;
    }

    public SyncStatusMsg getSyncStatusMsg() {
        return syncStatusMsg;
    }

    public void setSyncStatusMsg(SyncStatusMsg syncStatusMsg) {
        this.syncStatusMsg = syncStatusMsg;
    }

    public enum MsgType {
        SERVER, DEVICE_STATUS, SYNC_STATUS
    }

    /**
     * Returns the time field, which maps from the "time" key.
     */
    public long getTimestamp() {
        return time;
    }

    public void setTimestamp(long timestamp) {
        this.time = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WsMessage that = (WsMessage) o;

        // Only msgid is compared, so two messages with the same id but different payloads are
        // equal.
        return msgid == that.msgid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves. Example: msgid
        // 0x100000002 has high half 1, and 0x100000002 ^ 1 = 0x100000003, which truncates to 3.
        return (int) (msgid ^ (msgid >>> 32));
    }

    /**
     * Sets only msgid, which is enough for lookups by equality.
     */
    public WsMessage(long msgid) {
        this.msgid = msgid;
    }

    public WsMessage() {
    }
}
