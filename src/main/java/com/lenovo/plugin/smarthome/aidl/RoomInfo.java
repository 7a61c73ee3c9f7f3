package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * A room of a home.
 */
public class RoomInfo implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String icon_data;
    private String sort_flag;
    private String home_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_data() {
        return icon_data;
    }

    public String getSortFflag() {
        return sort_flag;
    }

    public String getHomeId() {
        return home_id;
    }
}
