package com.calverex.smart.plugin.tunidevicemotionmanager.bean;

/** How often the page wants motion changes: game (fastest), ui, or normal. */
public class DeviceMotionBean {
    public Interval interval = Interval.normal;

    public enum Interval {
        game, ui, normal
    }
}
