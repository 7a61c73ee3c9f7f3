package com.calverex.smart.camera.utils;

import android.os.SystemClock;
import android.view.View;

/** Stand-in for the IoT platform camera SDK's click helper: a view's taps, repeats within half a second dropped. */
public final class RXClickUtils {
    public interface IRxCallback {
        void rxOnClick(View v);
    }

    private RXClickUtils() {
    }

    public static void clickView(View view, IRxCallback callback) {
        final long[] last = {-1000};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= 500) {
                last[0] = now;
                callback.rxOnClick(v);
            }
        });
    }
}
