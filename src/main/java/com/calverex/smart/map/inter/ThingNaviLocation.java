/*
 * Location result for navigation callbacks, with the same fields, defaults and chained setters as
 * ThingMapLocation. Coordinates start at 0, and zoom starts at MapInitConfig.DEFAULT_ZOOM_LEVEL
 * (17).
 */
package com.calverex.smart.map.inter;

/**
 * 导航定位回调
 */
public class ThingNaviLocation {
    public double longitude = 0; // Longitude(经度)
    public double latitude = 0; // Latitude(纬度)
    public float accuracy; // 定位精度
    public float zoomLevel = MapInitConfig.DEFAULT_ZOOM_LEVEL; // 定位地图摄像头使用级别

    public ThingNaviLocation setAccuracy(float m) {
        this.accuracy = m;
        return this;
    }

    public ThingNaviLocation setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public ThingNaviLocation setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public ThingNaviLocation setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        return this;
    }
}
