package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * One value a scene can set an attribute to, by its description, and whether it is the one picked.
 */
public class GadgetValueOption implements Serializable {
    private String value_description;
    private boolean state;

    public String getValue_description() {
        return value_description;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
