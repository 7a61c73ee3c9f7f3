/*
 * Bridges the migration service API to the device migration manager: it asks the manager about a
 * gateway, then opens a migration screen or reports a boolean to the caller's callback. The
 * manager is fetched lazily by whichever query runs first and is kept in one field, which
 * onDestroy releases. The screen is chosen by transfer status. The three initialisation statuses
 * open the progress screen and every other status opens the sub-device code screen, the same split
 * MigrationModuleApp makes for its "GatewayMigration" route.
 */
package com.calverex.smart.migration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.migration.activity.MigrationLoadingActivity;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.migration.api.callback.SupportMigrateCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

@ThingService("com.calverex.smart.migration.api.AbsMigrationGWService")
public class MigrationGWService extends AbsMigrationGWService {

    /**
     * Shared by both query methods and null until one of them runs, so onDestroy releases it only
     * if a query was made.
     */
    private IDeviceMigrationManager manager;

    @Override
    public void gotoMigrateWithDevID(Context activity, String devId, final Bundle extBundle) {
        if (manager==null) {
            manager = DeviceBusinessDataManager.getInstance().getMigrationManager();
        }
        manager.getMigratedGwState(devId, new Business.ResultListener<Map<String, Object>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map<String, Object> bizResult, String apiName) {
            }
            @Override
            public void onSuccess(BusinessResponse bizResponse, Map<String, Object> bizResult, String apiName) {
                if (bizResult==null) return;
                // A result without transferStatus opens no screen; when the key is present,
                // sourceGwId and targetGwId may still be absent and are then stored as null.
                if (bizResult.containsKey("transferStatus")) {
                    String transferStatus = (String) bizResult.get("transferStatus");
                    String sourceGwId = (String) bizResult.get("sourceGwId");
                    String targetGwId = (String) bizResult.get("targetGwId");
                    Bundle bundle = new Bundle();
                    bundle.putString("sourceGwId", sourceGwId);
                    bundle.putString("targetGwId", targetGwId);
                    bundle.putString("dev_id", devId);
                    // Looked up when the callback runs, not when the call is made;
                    // SubDeviceMigrationActivity formats dev_name into its heading text.
                    bundle.putString("dev_name", getDeviceInfo(devId).name);
                    // Carries the caller's retry flag forward, defaulting to false when extBundle
                    // is null or has no "retry" key.
                    bundle.putBoolean("retry", extBundle!=null && extBundle.getBoolean("retry", false));
                    bundle.putString("transferStatus", transferStatus);
                    // For example, "DEVICE_DATA_INIT" opens MigrationLoadingActivity, while any
                    // other status, including null, opens SubDeviceMigrationActivity.
                    if (TextUtils.equals(transferStatus, "DEVICE_CONFIG_INIT")
                            || TextUtils.equals(transferStatus, "DEVICE_DATA_INIT")
                            || TextUtils.equals(transferStatus, "OS_CONFIG_INIT")) {
                        Intent intent = new Intent(activity, MigrationLoadingActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(activity, SubDeviceMigrationActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Reads the device bean by id from the injected core device cache; gotoMigrateWithDevID uses
     * its name field for dev_name.
     */
    public DeviceBean getDeviceInfo(String id) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(id);
    }


    @Override
    public void isSupportMigrateWithDevId(final String devId, final SupportMigrateCallback supportCallback) {
        if (manager==null) {
            manager = DeviceBusinessDataManager.getInstance().getMigrationManager();
        }
        // Both branches forward bizResult unchanged, so the callback receives whatever Boolean the
        // manager reports on success or failure, possibly null.
        manager.isSupportedMigrationWithGwId(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                supportCallback.isSupportMigrate(bizResult);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                supportCallback.isSupportMigrate(bizResult);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because manager stays null when neither query method was called.
        if (manager!=null) {
            manager.onDestroy();
        }
    }
}
