package com.alratec.communication.sdk3.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A lighting group of the whole-house page: lights of one type in one room that switch and dim
 * together, with counts the cloud works out from its members (how many, online, on, off). The
 * list flags (general switch row, add-group row) are set by the screen for its own extra rows.
 */
public class LightGroup implements Serializable {
    private String group_id;
    private String group_name;
    private String gadget_type_id;
    private String room_name;
    private int device_count;
    private int online_count;
    private int turnon_count;
    private int turnoff_count;
    private boolean switch_btn_status;
    private int light_value;
    private boolean is_plc;
    private boolean is_manual;
    private List<String> gadget_ids = new ArrayList<>();
    private List<String> exclude_gadget_ids = new ArrayList<>();
    private String tuya_group_id;
    private GroupDp tuya_group_dp;

    private transient boolean generalSwitch;
    private transient boolean turnOnHolder;
    private transient boolean addGroupType;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGadget_type_id() {
        return gadget_type_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getDevice_count() {
        return device_count;
    }

    public int getOnline_count() {
        return online_count;
    }

    public int getTurnon_count() {
        return turnon_count;
    }

    public int getTurnoff_count() {
        return turnoff_count;
    }

    /** True when a light of the group is on. */
    public boolean getSwitch_btn_status() {
        return switch_btn_status;
    }

    public void setSwitch_btn_status(boolean switch_btn_status) {
        this.switch_btn_status = switch_btn_status;
    }

    /** Brightness in tenths of a percent (0..1000). */
    public int getLight_value() {
        return light_value;
    }

    /** Groups of power-line lights, which the app does not dim itself. */
    public boolean getIs_plc() {
        return is_plc;
    }

    /** Groups the user made, rather than the cloud (one per room and type of light). */
    public boolean getIs_manual() {
        return is_manual;
    }

    public List<String> getGadget_ids() {
        return gadget_ids;
    }

    public List<String> getExclude_gadget_ids() {
        return exclude_gadget_ids;
    }

    /** The id of the group on the device platform that switches its members at once. */
    public String getTuya_group_id() {
        return tuya_group_id;
    }

    public GroupDp getTuya_group_dp() {
        return tuya_group_dp;
    }

    /** A row that switches every light of the home (on or off, as isTurnOnHolder says). */
    public boolean isGeneralSwitch() {
        return generalSwitch;
    }

    public boolean isTurnOnHolder() {
        return turnOnHolder;
    }

    /** The row that opens group creation. */
    public boolean isAddGroupType() {
        return addGroupType;
    }

    public void setGeneralSwitch(boolean generalSwitch) {
        this.generalSwitch = generalSwitch;
    }

    public void setTurnOnHolder(boolean turnOnHolder) {
        this.turnOnHolder = turnOnHolder;
    }

    public void setAddGroupType(boolean addGroupType) {
        this.addGroupType = addGroupType;
    }

    /** The data points of a platform group: the action that switches it. */
    public static class GroupDp implements Serializable {
        private String switch_action_id;

        public String getSwitch_action_id() {
            return switch_action_id;
        }
    }
}
