/*
 * Options read when a map is first set up: zoom level, whether to show the user's position marker
 * and its icon, auto-locating with an optional animated camera move, night mode, tilt gestures,
 * and a starting coordinate. Fields are public and also set through chained setters that return
 * this, except setTiltGesturesEnabled, which returns void. autoLocate is the only private field
 * and is read through isAutoLocate. defaultMapInitConfig returns a new instance holding the field
 * defaults.
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

/**
 * 地图初始化配置
 */
public class MapInitConfig {

    /**
     * Default camera zoom; ThingMapLocation and ThingNaviLocation also start their zoomLevel from
     * it.
     */
    public final static float DEFAULT_ZOOM_LEVEL = 17f;

    public float zoomLevel = DEFAULT_ZOOM_LEVEL;
    public boolean showLocatePoint = false;//显示自己位置点
    public Bitmap locatePointIcon;
    private boolean autoLocate = true;
    public boolean autoLocatedMoveCameraAnimate = true;
    public boolean isMapNightMode;
    public boolean isTiltGesturesEnabled = true;
    /**
     * Both default to 0, and nothing records whether setInitLocation was called, so an explicit 0,
     * 0 looks the same as unset.
     */
    public double initLocationLat = 0;
    public double initLocationLng = 0;

    public static MapInitConfig defaultMapInitConfig() {
        return new MapInitConfig();
    }

    public boolean isAutoLocate() {
        return autoLocate;
    }

    public MapInitConfig setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
        return this;
    }

    public MapInitConfig setAutoLocatedMoveCameraAnimate(boolean autoLocatedMoveCameraAnimate) {
        this.autoLocatedMoveCameraAnimate = autoLocatedMoveCameraAnimate;
        return this;
    }

    public MapInitConfig setInitLocation(double lat, double lng) {
        initLocationLat = lat;
        initLocationLng = lng;
        return this;
    }

    public MapInitConfig setLocatePointIcon(Bitmap locatePointIcon) {
        this.locatePointIcon = locatePointIcon;
        return this;
    }

    public MapInitConfig setMapNightMode(boolean mapNightMode) {
        isMapNightMode = mapNightMode;
        return this;
    }

    /**
     * 设置是否允许手势俯仰（上下滑）以更改相机的倾斜度(默认允许)
     *
     * @param tiltGesturesEnabled true允许，false禁止
     */
    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        isTiltGesturesEnabled = tiltGesturesEnabled;
    }

    public MapInitConfig setZoomLevel(float mZoomLevel) {
        this.zoomLevel = mZoomLevel;
        return this;
    }

    public MapInitConfig showLocatePoint(boolean showLocatePoint) {
        this.showLocatePoint = showLocatePoint;
        return this;
    }

}
