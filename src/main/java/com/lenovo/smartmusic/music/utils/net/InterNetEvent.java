/*
 * Single-method listener that takes one int about the network.
 */
package com.lenovo.smartmusic.music.utils.net;

/**
 * onNetChange 网络发生变化时调用
 */
public interface InterNetEvent {
    void onNetChange(int netMobile);
}
