package com.amap.api.services.geocoder;

/** Stand-in for the AMap search SDK's address (the SDK is not served). */
public class RegeocodeAddress {
    private String formatAddress;

    public String getFormatAddress() {
        return formatAddress;
    }
}
