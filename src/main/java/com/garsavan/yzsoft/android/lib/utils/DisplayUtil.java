package com.garsavan.yzsoft.android.lib.utils;

import android.util.DisplayMetrics;

import com.garsavan.yzsoft.android.lib.AndroidLib;

/**
 * Screen size and density of the device, read once at start.
 */
public class DisplayUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void init() {
        DisplayMetrics metrics = AndroidLib.context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }
}
