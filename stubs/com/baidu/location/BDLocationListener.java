/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no public registry serves:
 * the listener that receives location fixes.
 */
package com.baidu.location;

/** Receives the fixes of a LocationClient. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
