package com.calverex.smart.ipc.camera.rnpanel;

import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

/**
 * Stand-in for the IoT platform's camera manager of React Native panels (not served): there is no
 * camera cloud here, so nothing plays into a view bound to a cloud camera.
 */
public class RNThingCameraManager {
    private static final RNThingCameraManager INSTANCE = new RNThingCameraManager();

    public static RNThingCameraManager getInstance() {
        return INSTANCE;
    }

    public IThingCloudCamera createCloudCamera() {
        return view -> { };
    }
}
