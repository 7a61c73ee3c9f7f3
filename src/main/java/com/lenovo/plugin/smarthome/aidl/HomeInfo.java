package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * A home of the user.
 */
public class HomeInfo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
