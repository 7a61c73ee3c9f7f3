package com.baidu.duer.net.config;

import android.content.Context;

import com.baidu.duer.net.NetTool;

/**
 * Kept settings of the net layer: the folder of the response cache (null = the default one).
 */
public class NetConfig {
    private static final String PREFS = "duer_net_config";
    private static final String KEY_CACHE_DIR = "cache_dir";

    public static String getCacheDir() {
        Context context = NetTool.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CACHE_DIR, null);
    }

    public static void putCacheDir(String dir) {
        Context context = NetTool.getInstance().getContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CACHE_DIR, dir).apply();
        }
    }
}
