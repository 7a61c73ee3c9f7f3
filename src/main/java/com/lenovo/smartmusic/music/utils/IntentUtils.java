package com.lenovo.smartmusic.music.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * Opening the music pages.
 */
public class IntentUtils {
    public static void switchTo(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /** Opens the page with the values of the map as its extras. */
    public static void startWithBundleActivity(Activity activity, Class<?> cls, Map<String, Object> extras) {
        Intent intent = new Intent(activity, cls);
        for (Map.Entry<String, Object> e : extras.entrySet()) {
            if (e.getValue() instanceof Serializable) {
                intent.putExtra(e.getKey(), (Serializable) e.getValue());
            }
        }
        activity.startActivity(intent);
    }
}
