package com.baidu.duer.libcore.util;

import android.os.SystemClock;

/**
 * Filters double taps: a click within 500 ms of the last accepted one is a fast double click.
 */
public class ClickUtil {
    private static final long INTERVAL = 500;
    private static long lastClickTime = -INTERVAL;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
