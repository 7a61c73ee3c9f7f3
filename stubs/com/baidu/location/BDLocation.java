/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no public registry serves:
 * the location fix handed to listeners. Only the members the app calls.
 */
package com.baidu.location;

/** One location fix: the city the device is in; no position, speed or address is known here. */
public class BDLocation {
    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public String getCoorType() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCountryCode() {
        return null;
    }
}
