package com.lenovo.smartmusic.music.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opening the music pages.
 */
public class IntentUtils {
    public static void switchTo(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
