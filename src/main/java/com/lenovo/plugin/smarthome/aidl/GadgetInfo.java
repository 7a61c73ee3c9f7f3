package com.lenovo.plugin.smarthome.aidl;

import com.alratec.communication.sdk.DataPool;

import java.io.Serializable;

/**
 * A gadget (device) of the home as the cloud describes it. member is "1" for the user's own gadgets; client_data is what the app saved with it.
 */
public class GadgetInfo extends DeviceInfo {
    private String id;
    private String name;
    private String gadget_type_id;
    private String room_id;
    private String hub_id;
    private String member;
    private String client_data;
    private boolean push_msg_flag;
    private String mac;
    private String home_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGadgetTypeID() {
        return gadget_type_id;
    }

    @Override
    public String getDevice_id() {
        return id;
    }

    @Override
    public String getType_id() {
        return gadget_type_id;
    }

    /** Whether the gadget is online, as DataPool last heard. */
    public boolean isOnLineState() {
        return DataPool.gadgetStatusById(id);
    }

    public String getRoomID() {
        return room_id;
    }

    public String getHubID() {
        return hub_id;
    }

    public String getMember() {
        return member;
    }

    public String getClientData() {
        return client_data;
    }

    public boolean getPushMsgFlag() {
        return push_msg_flag;
    }

    public String getMac() {
        return mac;
    }

    public String getHomeId() {
        return home_id;
    }

    /** The name of the gadget's room, as DataPool last heard. */
    public String getRoom_name() {
        return DataPool.getRoomNameById(home_id, room_id);
    }

    /** "1" for a gadget that another user shares with this one. */
    public String getIsShare() {
        return "1".equals(member) ? "0" : "1";
    }
}
