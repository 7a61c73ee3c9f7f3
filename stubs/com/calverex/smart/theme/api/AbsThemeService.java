package com.calverex.smart.theme.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IoT platform's theme service (not served): keeps the registered callbacks and
 * tells them when the UI mode changes, which the platform does on a configuration change.
 */
public class AbsThemeService extends MicroService {
    private final List<ThemeCallback> callbacks = new CopyOnWriteArrayList<>();

    public void registerThemeCallback(ThemeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterThemeCallback(ThemeCallback callback) {
        callbacks.remove(callback);
    }

    public void onUiModeChanged(boolean isNightMode) {
        for (ThemeCallback callback : callbacks) {
            callback.onUiModeChanged(isNightMode);
        }
    }
}
