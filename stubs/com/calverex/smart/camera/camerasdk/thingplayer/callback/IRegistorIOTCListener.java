package com.calverex.smart.camera.camerasdk.thingplayer.callback;

/** Stand-in for the IoT platform camera SDK's type of a view a camera stream plays into (not served). */
public interface IRegistorIOTCListener {
}
