package com.lenovo.smartmusic.music.utils;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Status-bar helpers of the music pages.
 */
public class StatusColorTitleBar {
    /** Whether the page's root view keeps clear of the system bars. */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fit) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fit);
        }
    }
}
