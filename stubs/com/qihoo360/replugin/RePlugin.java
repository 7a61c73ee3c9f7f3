package com.qihoo360.replugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.model.PluginInfo;

/**
 * Stand-in for the RePlugin plug-in host (not served here): no APK plug-in can be loaded on this
 * host, so none is installed, installing answers null and a plug-in's screen does not start.
 */
public class RePlugin {

    public static boolean isPluginInstalled(String pluginName) {
        return false;
    }

    public static boolean uninstall(String pluginName) {
        return false;
    }

    public static PluginInfo install(String path) {
        return null;
    }

    public static boolean preload(PluginInfo pi) {
        return false;
    }

    public static Intent createIntent(String pluginName, String cls) {
        return new Intent().setComponent(new ComponentName(pluginName, cls));
    }

    public static boolean startActivity(Context context, Intent intent) {
        return false;
    }
}
