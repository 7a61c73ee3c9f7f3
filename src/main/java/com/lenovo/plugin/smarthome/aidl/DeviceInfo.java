package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * A device of the home as lists show it: its use count for ordering, the id to remove it by, and whether it is picked in the list.
 */
public class DeviceInfo implements Serializable {
    private transient boolean select;
    private int click_times;
    private String remove_id;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getClick_times() {
        return click_times;
    }

    public void setClick_times(int click_times) {
        this.click_times = click_times;
    }

    public String getRemove_id() {
        return remove_id;
    }

    /** The id of the device the entry stands for; entries that are no device have none. */
    public String getDevice_id() {
        return null;
    }

    /** The gadget type of the device; entries that are no device have none. */
    public String getType_id() {
        return null;
    }

    public String getName() {
        return null;
    }
}
