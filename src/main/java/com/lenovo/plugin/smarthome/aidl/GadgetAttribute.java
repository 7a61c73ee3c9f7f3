package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * The current value of one attribute of a gadget, with the time it was reported.
 */
public class GadgetAttribute implements Serializable {
    private String gadget_id;
    private String attribute_id;
    private String[] value;
    private String display_name;
    private String time;

    public String getAttributeID() {
        return attribute_id;
    }

    public void setGadgetAttributeID(String attribute_id) {
        this.attribute_id = attribute_id;
    }

    public String[] getAttributeValue() {
        return value;
    }

    public String getDisplayName() {
        return display_name;
    }

    public void setDisplayName(String display_name) {
        this.display_name = display_name;
    }

    public String getTime() {
        return time;
    }
}
