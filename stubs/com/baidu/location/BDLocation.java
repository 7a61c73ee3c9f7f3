/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no public registry serves:
 * the location fix handed to listeners. Only the members the app calls.
 */
package com.baidu.location;

/** One location fix: the city the device is in. */
public class BDLocation {
    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
