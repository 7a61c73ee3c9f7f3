package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

/** Stand-in for the IoT platform camera SDK's cloud camera (not served). */
public interface IThingCloudCamera {
    /** Binds the view that the cloud camera's stream plays into. */
    void generateCloudCameraView(IRegistorIOTCListener view);
}
