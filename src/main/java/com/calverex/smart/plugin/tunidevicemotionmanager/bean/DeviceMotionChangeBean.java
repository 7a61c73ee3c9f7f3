package com.calverex.smart.plugin.tunidevicemotionmanager.bean;

/** The phone's orientation angles, in degrees. */
public class DeviceMotionChangeBean {
    public float alpha;
    public float beta;
    public float gamma;
}
