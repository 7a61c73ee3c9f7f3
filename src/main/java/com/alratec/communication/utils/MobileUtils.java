package com.alratec.communication.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Display;

/**
 * Facts about the phone the app runs on.
 */
public class MobileUtils {

    /** Whether the screen shows on the phone's outer (cover) display rather than the main one. */
    public static boolean isMotoCli(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        return display != null && display.getDisplayId() != Display.DEFAULT_DISPLAY;
    }
}
