package com.alratec.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the device web page's "open the control page" request to the list that showed the
 * device (the listener registered when the device was tapped).
 */
public class WebViewListenerManager {
    private static WebViewListenerManager instance;
    private final List<SmartifyWebViewListener> listeners = new ArrayList<>();

    public static synchronized WebViewListenerManager GetInstance() {
        if (instance == null) {
            instance = new WebViewListenerManager();
        }
        return instance;
    }

    public synchronized void addListener(SmartifyWebViewListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void clearListener() {
        listeners.clear();
    }

    /** Tells every listener to open the control page. */
    public void OnStartGadgetControl() {
        List<SmartifyWebViewListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (SmartifyWebViewListener listener : copy) {
            listener.startGadgetControl();
        }
    }
}
