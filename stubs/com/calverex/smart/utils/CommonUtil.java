package com.calverex.smart.utils;

import android.app.Activity;
import android.view.View;

/** Stand-in for the IoT platform's UI helpers: the status bar's colour and icon shade. */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static void initSystemBarColor(Activity activity, int color, boolean translucent, boolean lightBar) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
