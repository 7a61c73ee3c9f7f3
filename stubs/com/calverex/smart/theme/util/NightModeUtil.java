package com.calverex.smart.theme.util;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.calverex.smart.api.MicroContext;

/**
 * Stand-in for the IoT platform theme's night-mode settings (not served): the app's mode is
 * AppCompat's default night mode, the system's is the app configuration's.
 */
public final class NightModeUtil {
    public static final NightModeUtil INSTANCE = new NightModeUtil();

    public boolean isAppFollowSystemMode() {
        int mode = AppCompatDelegate.getDefaultNightMode();
        return mode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM || mode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;
    }

    public boolean isSystemNightYesMode() {
        int uiMode = MicroContext.getApplication().getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isAppNightYesMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }
}
