package com.orange.note.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alratec.base.BaseApplication;

/**
 * Settings of the notes module kept across starts: the sign-in state and token of the notes
 * service, and the configuration its server hands out at sign-in (page addresses, host white
 * list, report items).
 */
public final class GlobalSettings {
    private static final String FILE = "orange_note_settings";

    private GlobalSettings() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
