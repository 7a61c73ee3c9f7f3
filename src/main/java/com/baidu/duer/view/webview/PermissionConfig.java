package com.baidu.duer.view.webview;

import android.content.Context;

import org.json.JSONArray;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The native functions pages may call, with their permission level: the JSON array in the asset
 * bridge_permission.json ({"name":..., "permission":...} each), read once.
 */
public class PermissionConfig {
    private static final String ASSET = "bridge_permission.json";
    private static final PermissionConfig INSTANCE = new PermissionConfig();
    private JSONArray config;

    public static PermissionConfig getInstance() {
        return INSTANCE;
    }

    public synchronized JSONArray load(Context context) {
        if (config == null) {
            try (InputStream in = context.getAssets().open(ASSET)) {
                config = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                config = new JSONArray();
            }
        }
        return config;
    }
}
