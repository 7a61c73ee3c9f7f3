/*
 * Style and one coordinate for a polyline: width in pixels (default 20), colour (default red) and
 * line type. All setters return this for chaining except setLineType, which returns void.
 */
package com.calverex.smart.map.inter;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Px;

/**
 * 多段线配置
 */
public class ThingMapPolylineOptions {
    public static final int LINE_TYPE_SOLID = 0; //实线类型
    public static final int LINE_TYPE_DASH = 1; //虚线类型
    public static final int LINE_TYPE_DOT = 2; //点线类型

    public double longitude = 0;
    public double latitude = 0;
    public @Px float width = 20f;
    public @ColorInt int color = Color.RED;
    public @IntRange(from = 0, to = 2) int lineType = LINE_TYPE_SOLID;

    public int getLineType() {
        return lineType;
    }

    public ThingMapPolylineOptions setColor(int color) {
        this.color = color;
        return this;
    }

    public ThingMapPolylineOptions setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public void setLineType(@IntRange(from = 0, to = 2) int lineType) {
        this.lineType = lineType;
    }

    public ThingMapPolylineOptions setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public ThingMapPolylineOptions setWidth(float width) {
        this.width = width;
        return this;
    }

}
