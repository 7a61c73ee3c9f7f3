package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * Whether a gadget is online.
 */
public class GadgetStatus implements Serializable {
    private String gadget_id;
    private boolean status;

    public String getGadgetId() {
        return gadget_id;
    }

    public void setGadgetId(String gadget_id) {
        this.gadget_id = gadget_id;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
