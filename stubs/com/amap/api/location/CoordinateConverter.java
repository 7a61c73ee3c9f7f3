package com.amap.api.location;

/** Stand-in for the AMap location SDK's coordinate helper (the SDK is not served). */
public class CoordinateConverter {
    /** Whether AMap has map data at the point: mainland China's rough bounds. */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return latitude > 3.8 && latitude < 53.6 && longitude > 73.5 && longitude < 135.1;
    }
}
