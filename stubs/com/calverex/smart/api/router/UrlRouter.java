package com.calverex.smart.api.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IoT platform's page router. The platform's build reads the modules'
 * {@code @ThingRouter} module apps and {@code @ThingPageRoute} pages into a table; here the table
 * is written by hand, one target a line. A module app gets the target to route itself; a page is
 * started with the route's extras. A target no module declares is not routed (false).
 */
public final class UrlRouter {
    /** Route target -> module app or page class, as the annotations name them. */
    private static final Map<String, String> TABLE = new HashMap<>();

    static {
        TABLE.put("camera_storage", "com.calverex.smart.ipc.panelmore.activity.CameraStorageCardActivity");
        TABLE.put("camera_talk_mode", "com.calverex.smart.ipc.panelmore.activity.CameraTalkModeActivity");
        TABLE.put("camera_time_zone_select", "com.calverex.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity");
        TABLE.put("camera_video_layout", "com.calverex.smart.ipc.panelmore.activity.CameraVideoLayoutActivity");
        TABLE.put("camera_volume_adjust", "com.calverex.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity");
        TABLE.put("camera_work_mode", "com.calverex.smart.ipc.panelmore.activity.CameraWorkModeActivity");
        TABLE.put("inMigration", "com.calverex.smart.migration.MigrationModuleApp");
        TABLE.put("inputCodeMigration", "com.calverex.smart.migration.MigrationModuleApp");
        TABLE.put("GatewayMigration", "com.calverex.smart.migration.MigrationModuleApp");
        TABLE.put("scene", "com.alratec.ui3.activity.home.HomePageMainActivity");
        TABLE.put("messageCenter", "com.alratec.activity.NewsActivity");
    }

    private UrlRouter() {
    }

    public static boolean execute(UrlBuilder builder) {
        return route(builder.context, builder.target, new Bundle());
    }

    /** Routes a link: its host (or the whole link when it has no scheme) is the target, its query joins the extras. */
    public static boolean execute(Context context, String url, Bundle bundle) {
        Uri uri = Uri.parse(url);
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        return route(context, uri.getScheme() == null ? uri.getPath() : uri.getHost(), extras);
    }

    private static boolean route(Context context, String target, Bundle bundle) {
        String name = TABLE.get(target);
        if (name == null) {
            return false;
        }
        try {
            Class<?> routed = Class.forName(name);
            if (ModuleApp.class.isAssignableFrom(routed)) {
                ((ModuleApp) routed.getDeclaredConstructor().newInstance()).route(context, target, bundle, -1);
                return true;
            }
            Intent intent = new Intent(context, routed).putExtras(bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
