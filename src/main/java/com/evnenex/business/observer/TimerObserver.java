/*
 * Single-method callback that receives a long value through timeChange.
 */
package com.evnenex.business.observer;

public interface TimerObserver {
    void timeChange(long time);
}
