package com.calverex.smart.theme.api;

import android.app.Activity;

/** Stand-in for the IoT platform theme service's listener (not served). */
public interface ThemeCallback {
    void beforeViewUpdated(Activity activity, boolean b);

    void onUiModeChanged(boolean isNightMode);
}
