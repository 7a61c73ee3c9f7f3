package com.calverex.smart.camera.middleware.widget;

/** Stand-in for the IoT platform camera SDK's player-view callbacks (not served). */
public abstract class AbsVideoViewCallback {
    public void videoViewClick() {
    }
}
