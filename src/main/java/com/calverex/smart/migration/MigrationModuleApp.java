/*
 * Routes three named targets to migration screens, copying the caller's bundle into the intent
 * extras. The "GatewayMigration" target picks its screen from the bundle's transferStatus. The
 * other two targets map to a fixed activity through a static table.
 */
package com.calverex.smart.migration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.migration.activity.MigrationLoadingActivity;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

@ThingRouter({"inMigration", "inputCodeMigration", "GatewayMigration"})
public class MigrationModuleApp extends ModuleApp {
    // Filled once in the static block and holds only the two fixed routes, because
    // "GatewayMigration" is decided on each call.
    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap<>();

    static {
        activityMap.put("inMigration", MigrationLoadingActivity.class);
        activityMap.put("inputCodeMigration", SubDeviceMigrationActivity.class);
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (TextUtils.equals(target, "GatewayMigration")) {
            String transferStatus = bundle.getString("transferStatus");
            // Same split as MigrationGWService: "OS_CONFIG_INIT" opens the loading screen, for
            // example, while any other status opens the sub-device screen.
            if (TextUtils.equals(transferStatus, "DEVICE_CONFIG_INIT")
                    || TextUtils.equals(transferStatus, "DEVICE_DATA_INIT")
                    || TextUtils.equals(transferStatus, "OS_CONFIG_INIT")) {
                Intent intent = new Intent(context, MigrationLoadingActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            else {
                Intent intent = new Intent(context, SubDeviceMigrationActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
        else {
            // For example, "inputCodeMigration" resolves to SubDeviceMigrationActivity and
            // "inMigration" to MigrationLoadingActivity.
            Class<? extends Activity> activityClass = activityMap.get(target);
            Intent intent = new Intent(context, activityClass);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }
}
