package com.calverex.smart.camera.uiview.adapter;

/**
 * Stand-in for the IoT platform camera panel's list row: a plain text, a switch, one choice of a
 * group (checked or not), a link (with the value it leads to) or a slider, under a key.
 */
public class SettingItem {
    public static final int TEXT = 0;
    public static final int SWITCH = 1;
    public static final int CHECK = 2;
    public static final int CLICK = 3;
    public static final int SEEK = 4;

    public final int type;
    public final String key;
    public final String title;
    public String value;
    public boolean checked;
    public int progress;
    public int max = 100;

    public SettingItem(int type, String key, String title) {
        this.type = type;
        this.key = key;
        this.title = title;
    }
}
