package com.calverex.smart.camera.utils.chaos;

import android.content.res.Resources;

/** Stand-in for the IoT platform camera SDK's density helper: dp to pixels on this screen. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
