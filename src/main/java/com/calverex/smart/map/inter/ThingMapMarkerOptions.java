/*
 * Builder-style parameters for a map marker: title, snippet, position, icon, anchor and info
 * window offset. All are public fields, each with a chained setter that returns this.
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

/**
 * 地图点标记可选参数
 */
public class ThingMapMarkerOptions {
    public String title;
    public String snippet;
    public double latitude = 0;
    public double longitude = 0;
    /**
     * Only setInfoWindowOffset sets this to true, which lets a reader tell an explicit (0, 0)
     * offset apart from no offset.
     */
    public boolean hasOffset = false;
    public int offsetX = 0;
    public int offsetY = 0;
    public Bitmap icon;
    /**
     * Anchor as fractions of the icon size; the default 0.5, 1 puts the icon's bottom centre on
     * the coordinate.
     */
    public float anchorU = 0.5f;
    public float anchorV = 1.f;

    public ThingMapMarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public ThingMapMarkerOptions setIcon(Bitmap bitmap) {
        this.icon = bitmap;
        return this;
    }

    public ThingMapMarkerOptions setInfoWindowOffset(int x, int y) {
        this.hasOffset = true;
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    public ThingMapMarkerOptions setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public ThingMapMarkerOptions setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public ThingMapMarkerOptions setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public ThingMapMarkerOptions setTitle(String title) {
        this.title = title;
        return this;
    }
}
