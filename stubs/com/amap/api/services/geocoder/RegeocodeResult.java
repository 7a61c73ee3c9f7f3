package com.amap.api.services.geocoder;

/** Stand-in for the AMap search SDK's address answer (the SDK is not served). */
public class RegeocodeResult {
    private RegeocodeAddress regeocodeAddress;

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
