package com.alratec.utils;

/**
 * Hears the device web page ask for the device's control page.
 */
public interface SmartifyWebViewListener {
    void startGadgetControl();
}
