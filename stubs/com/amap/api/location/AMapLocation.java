package com.amap.api.location;

/** Stand-in for the AMap location SDK's fix (the SDK is not served): an error code, 0 for a fix. */
public class AMapLocation {
    private final int errorCode;
    private double latitude;
    private double longitude;

    public AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
