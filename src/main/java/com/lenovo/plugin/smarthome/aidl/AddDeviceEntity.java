package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * A device type suggested on the home page for adding, or an advert in its place.
 */
public class AddDeviceEntity extends DeviceInfo implements Serializable {
    private String title;
    private String device_name;
    private String description;
    private String type_id;
    private String class_id;
    private String tag;
    private int img;
    private String ad_url;
    private String landing_page;
    private String nurl;

    public String getTitle() {
        return title;
    }

    public String getDeviceName() {
        return device_name;
    }

    public String getDescription() {
        return description;
    }

    public String getTypeID() {
        return type_id;
    }

    public String getClassID() {
        return class_id;
    }

    public String getTag() {
        return tag;
    }

    public int getImg() {
        return img;
    }

    public String getAdUrl() {
        return ad_url;
    }

    public String getLandingPage() {
        return landing_page;
    }

    public String getNurl() {
        return nurl;
    }
}
