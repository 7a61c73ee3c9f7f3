package com.bulong.rudeness;

import android.content.Context;

/**
 * Stands in for the Rudeness screen-adaptation library (not served by Maven Central): sizes given
 * in pixels of the design drawing, which is 750 pixels wide, scaled to this screen's width.
 */
public class RudenessScreenHelper {
    private static final float DESIGN_WIDTH = 750f;

    /** The design size in this screen's pixels. */
    public static float h(Context context, float designPx) {
        return designPx * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }
}
