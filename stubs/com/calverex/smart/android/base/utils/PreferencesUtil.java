package com.calverex.smart.android.base.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

/** Stand-in for the IoT platform's preference helper: one SharedPreferences file. */
public final class PreferencesUtil {
    private PreferencesUtil() {
    }

    public static String getString(String key) {
        return MicroContext.getApplication().getSharedPreferences("thing_preferences", Context.MODE_PRIVATE)
                .getString(key, null);
    }
}
