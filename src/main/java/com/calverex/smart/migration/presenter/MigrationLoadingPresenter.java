package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.migration.activity.MigrationResultActivity;
import com.calverex.smart.migration.view.IMigrationLoadingView;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * Progress page: shows the state the gateways report (pushed over MQTT) while the migration runs
 * through its *_INIT steps, and opens the result page once it has ended.
 */
public class MigrationLoadingPresenter {
    private final Context context;
    private final IMigrationLoadingView view;
    private final Intent intent;
    private final IDeviceMigrationManager manager;
    private final String sourceGwId;
    private boolean ended;

    private final IDeviceMigrationManager.MigrationStatusListener statusListener = (gwId, transferStatus) -> {
        if (TextUtils.equals(gwId, getSourceGwId())) {
            onState(transferStatus);
        }
    };

    public MigrationLoadingPresenter(Context context, IMigrationLoadingView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.intent = intent;
        this.manager = DeviceBusinessDataManager.getInstance().getMigrationManager();
        String source = intent.getStringExtra("sourceGwId");
        this.sourceGwId = TextUtils.isEmpty(source) ? intent.getStringExtra("dev_id") : source;
    }

    private String getSourceGwId() {
        return sourceGwId;
    }

    public void registerMqtt() {
        manager.registerMigrationListener(statusListener);
    }

    public void initData() {
        view.refreshState(intent.getStringExtra("transferStatus"));
        view.showDeviceIcon(iconOf(sourceGwId), iconOf(intent.getStringExtra("targetGwId")));
        // The migration may have moved on before the page listened.
        manager.getMigratedGwState(sourceGwId, new Business.ResultListener<Map<String, Object>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map<String, Object> bizResult, String apiName) {
                Toast.makeText(context, bizResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map<String, Object> bizResult, String apiName) {
                if (bizResult != null && bizResult.get("transferStatus") != null) {
                    onState((String) bizResult.get("transferStatus"));
                }
            }
        });
    }

    private String iconOf(String devId) {
        DeviceBean device = devId == null ? null : BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        return device == null ? null : device.getIconUrl();
    }

    private void onState(String transferStatus) {
        if (ended) {
            return;
        }
        if (TextUtils.equals(transferStatus, "DEVICE_CONFIG_INIT")
                || TextUtils.equals(transferStatus, "DEVICE_DATA_INIT")
                || TextUtils.equals(transferStatus, "OS_CONFIG_INIT")) {
            view.refreshState(transferStatus);
            return;
        }
        ended = true;
        view.showResult(transferStatus);
        Intent result = new Intent(context, MigrationResultActivity.class);
        result.putExtras(intent);
        result.putExtra("transferStatus", transferStatus);
        context.startActivity(result);
        ((Activity) context).finish();
    }

    public void onDestroy() {
        manager.unregisterMigrationListener(statusListener);
        manager.onDestroy();
    }
}
