package com.calverex.smart.scene.business.api;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.edit.plug.api.construct.DefaultPlugSceneConstructRouterService;
import com.calverex.smart.scene.edit.plug.api.construct.bean.SceneDetailRouter;
import com.calverex.smart.scene.model.NormalScene;

/**
 * Stand-in for the IoT platform's scene business service (not served here): it keeps the app
 * location and the home the host works in, and opens a scene to edit in the scene module's editor
 * (its router service).
 */
public class IThingSceneBusinessService {
    private double lon;
    private double lat;
    private long homeId;

    public void setAppLocation(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public void editSceneBean(Activity activity, long homeId, NormalScene scene, int requestCode) {
        this.homeId = homeId;
        DefaultPlugSceneConstructRouterService router = MicroContext.findServiceByInterface(
                DefaultPlugSceneConstructRouterService.class.getName());
        router.launchSceneDetailActivity(activity,
                new SceneDetailRouter(scene.getId(), null, null, requestCode, null, null));
    }

    /** The home the host handed in last; 0 before any. */
    public long getHomeId() {
        return homeId;
    }
}
