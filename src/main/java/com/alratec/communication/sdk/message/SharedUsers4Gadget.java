package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * A gadget of the user and the users it is shared with (the owner first).
 */
public class SharedUsers4Gadget implements Serializable {
    private String gadget_id;
    private com.lenovo.plugin.smarthome.aidl.UserInfo[] user_list;

    public String getGadgetId() {
        return gadget_id;
    }

    public com.lenovo.plugin.smarthome.aidl.UserInfo[] getUserList() {
        return user_list;
    }
}
