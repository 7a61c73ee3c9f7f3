package com.amap.api.services.geocoder;

/** Stand-in for the AMap search SDK's point-of-an-address answer (the SDK is not served). */
public class GeocodeResult {
}
