package com.lenovo.smartmusic.music.utils;

import android.content.Context;

/**
 * Pixel and dp conversions of the music pages.
 */
public class DisplayUtils {
    /** Pixels as dp on this screen, rounded. */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
