package com.alratec.communication.sdk.message;

import com.lenovo.plugin.smarthome.aidl.GadgetAttribute;

import java.io.Serializable;

/**
 * Attribute values a gadget reported, as pushed by the cloud (METHOD_ATTRIBUTE of module 2).
 */
public class GadgetAttributeList implements Serializable {
    private String gadget_id;
    private GadgetAttribute[] attributes;

    public String getGadgetId() {
        return gadget_id;
    }

    public GadgetAttribute[] getAttributes() {
        return attributes;
    }
}
