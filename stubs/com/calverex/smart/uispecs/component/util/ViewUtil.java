package com.calverex.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

/** Stand-in for the IoT platform's view helpers (not served here). */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** Sets a click listener that ignores a click coming within 500 ms of the last one taken. */
    public static void preventRepeatedClick(View view, View.OnClickListener listener) {
        final long[] last = {-1000};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= 500) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }
}
