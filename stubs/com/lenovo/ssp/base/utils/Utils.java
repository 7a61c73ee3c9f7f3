// Stand-in for the SSP ad SDK's screen helpers: hides / shows the navigation keys.
package com.lenovo.ssp.base.utils;

import android.app.Activity;
import android.view.View;

public class Utils {

    public static void hideNavKey(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showNavKey(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
