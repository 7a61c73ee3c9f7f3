package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * A command for a gadget: the action and its parameters.
 */
public class GadgetControlRequest implements Serializable {
    private String gadget_id;
    private String action_id;
    private String[] param;

    public void setGadgetId(String gadget_id) {
        this.gadget_id = gadget_id;
    }

    public String getActionId() {
        return action_id;
    }

    public void setActionId(String action_id) {
        this.action_id = action_id;
    }

    public String[] getParam() {
        return param;
    }

    public void setParam(String[] param) {
        this.param = param;
    }
}
