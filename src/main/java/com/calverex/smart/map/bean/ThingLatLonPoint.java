package com.calverex.smart.map.bean;

/**
 * A point on the map: latitude and longitude in degrees.
 */
public class ThingLatLonPoint {
    public double latitude = 0;
    public double longitude = 0;
}
