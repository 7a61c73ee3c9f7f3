package com.calverex.smart.scene.business.api;

import android.app.Activity;

import com.calverex.smart.scene.model.NormalScene;

/**
 * Stand-in for the IoT platform's scene editor service (its screens are not served here): it keeps
 * the app location and the last scene asked to be edited; no editor opens.
 */
public class IThingSceneBusinessService {
    private double lon;
    private double lat;
    private NormalScene editing;

    public void setAppLocation(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public void editSceneBean(Activity activity, long homeId, NormalScene scene, int requestCode) {
        editing = scene;
    }

    public NormalScene getEditing() {
        return editing;
    }
}
