/*
 * Parameters for a marker that moves along a path: the ordered point list, the total duration and
 * the icon. They are held in private fields behind plain getters and setters. setPoints keeps the
 * caller's list reference, so later changes to that list show through getPoints.
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

/**
 * 地图移动marker参数
 */
public class ThingMapMovingMarkerOptions {
    private List<ThingLatLonPoint> points;
    private int totalDuration;
    private Bitmap icon;

    public Bitmap getIcon() {
        return icon;
    }

    public List<ThingLatLonPoint> getPoints() {
        return points;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setPoints(List<ThingLatLonPoint> points) {
        this.points = points;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
