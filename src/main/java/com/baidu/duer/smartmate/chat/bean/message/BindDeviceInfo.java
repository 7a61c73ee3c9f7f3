/*
 * Describes one device bound to a user: ids, versions, network details (mac, ip, ssid), ownership,
 * creation and change times, and two nested snapshots, a DeviceInfo under status and a
 * DeviceStatus under resource. Field names are already in snake_case, so they match keys of that
 * form without annotations. Equality and hashing use only device_id, so two records for the same
 * device count as one in sets and maps even when every other field differs. getStatus never
 * returns null: it creates an empty DeviceInfo the first time it finds none.
 */
package com.baidu.duer.smartmate.chat.bean.message;

import java.io.Serializable;

public class BindDeviceInfo implements Serializable {
    String cuid;
    String device_id;
    String relationship;
    String name;
    String device_version;
    String type;
    String software_version;
    String sys_version;
    String mac;
    String sn;
    String ip;
    String tone;
    String ssid;
    int id;
    String owner_userid;
    String userid;
    String capability;
    /**
     * Two long time stamps, for creation and last change.
     */
    long ctime, mtime;
    /**
     * Nested playback, speaker and alert state of this device.
     */
    DeviceStatus resource;

    public String getTone() {
        return tone;
    }

    public void setTone(String tone) {
        this.tone = tone;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
    }

    public String getSys_version() {
        return sys_version;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOwner_userid() {
        return owner_userid;
    }

    public void setOwner_userid(String owner_userid) {
        this.owner_userid = owner_userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Declared here, apart from the other fields; it is filled by setStatus or created lazily by
     * getStatus.
     */
    DeviceInfo status;

    /**
     * On the first call with no status, creates a DeviceInfo with default values (false flags,
     * zero numbers, null deviceStatus) and keeps it. Later calls, and changes made through the
     * returned object, all use that same instance.
     */
    public DeviceInfo getStatus() {
        if (status == null) {
            status = new DeviceInfo();
        }
        return status;
    }

    public void setStatus(DeviceInfo status) {
        this.status = status;
    }

    public DeviceStatus getResource() {
        return resource;
    }

    public void setResource(DeviceStatus resource) {
        this.resource = resource;
    }


    @Override
    public String toString() {
        // Lists every field, and reads status directly rather than through getStatus, so it prints
        // "status=null" until a status is set or created.
        return "BindDeviceInfo{" +
                "cuid='" + cuid + '\'' +
                ", device_id='" + device_id + '\'' +
                ", relationship='" + relationship + '\'' +
                ", name='" + name + '\'' +
                ", device_version='" + device_version + '\'' +
                ", type='" + type + '\'' +
                ", software_version='" + software_version + '\'' +
                ", sys_version='" + sys_version + '\'' +
                ", mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                ", ip='" + ip + '\'' +
                ", tone='" + tone + '\'' +
                ", ssid='" + ssid + '\'' +
                ", id=" + id +
                ", owner_userid='" + owner_userid + '\'' +
                ", userid='" + userid + '\'' +
                ", capability='" + capability + '\'' +
                ", ctime=" + ctime +
                ", mtime=" + mtime +
                ", resource=" + resource +
                ", status=" + status +
                '}';
    }

    /**
     * Only device_id is compared; the class check means a subclass instance never equals a
     * BindDeviceInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BindDeviceInfo that = (BindDeviceInfo) o;

        return device_id.equals(that.device_id);
    }

    /**
     * Hashes device_id alone, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return device_id.hashCode();
    }
}
