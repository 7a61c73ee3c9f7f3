/*
 * Single-method callback that receives one string through taskDone.
 */
package com.evnenex.business.observer;

public interface BleTaskObserver {
    void taskDone(String s);
}
