package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.migration.R;
import com.calverex.smart.migration.activity.ChooseGatewayActivity;
import com.calverex.smart.migration.activity.MigrationLoadingActivity;
import com.calverex.smart.migration.view.ISubDeviceMigrationView;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Code-entry page: offers the gateway list when the home has other gateways, fills the last
 * target's code in on a retry, and starts the migration to the gateway with the typed code.
 */
public class SubDeviceMigrationPresenter {
    /** Request code of the gateway list page; it answers 273 with "selectedDevCode". */
    public static final int REQUEST_CHOOSE_GATEWAY = 272;

    private final Context context;
    private final Intent intent;
    private final ISubDeviceMigrationView view;
    private final IDeviceMigrationManager manager;
    private final String sourceGwId;

    public SubDeviceMigrationPresenter(Context context, Intent intent, ISubDeviceMigrationView view) {
        this.context = context;
        this.intent = intent;
        this.view = view;
        this.manager = DeviceBusinessDataManager.getInstance().getMigrationManager();
        String source = intent.getStringExtra("sourceGwId");
        this.sourceGwId = TextUtils.isEmpty(source) ? intent.getStringExtra("dev_id") : source;
    }

    public void initData() {
        String targetGwId = intent.getStringExtra("targetGwId");
        if (intent.getBooleanExtra("retry", false) && !TextUtils.isEmpty(targetGwId)) {
            String code = manager.getGatewayCode(targetGwId);
            if (code != null) {
                view.setTargetCode(code);
            }
        }
        manager.getTargetGateways(sourceGwId, new Business.ResultListener<List<DeviceBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, List<DeviceBean> bizResult, String apiName) {
                Toast.makeText(context, bizResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, List<DeviceBean> bizResult, String apiName) {
                if (bizResult != null && !bizResult.isEmpty()) {
                    view.showGetDeviceListButton();
                }
            }
        });
    }

    public void startMigration(String devCode) {
        if (TextUtils.isEmpty(devCode)) {
            return;
        }
        manager.startMigration(sourceGwId, devCode, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                Toast.makeText(context, bizResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String targetGwId, String apiName) {
                Intent loading = new Intent(context, MigrationLoadingActivity.class);
                loading.putExtras(intent);
                loading.putExtra("sourceGwId", sourceGwId);
                loading.putExtra("targetGwId", targetGwId);
                loading.putExtra("transferStatus", "DEVICE_CONFIG_INIT");
                loading.removeExtra("retry");
                context.startActivity(loading);
                ((Activity) context).finish();
            }
        });
    }

    public void getHelp() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.thing_migration_help_title)
                .setMessage(R.string.thing_migration_help_content)
                .setPositiveButton(R.string.thing_migration_help_ok, null)
                .show();
    }

    public void goChooseDeviceActivity() {
        Intent choose = new Intent(context, ChooseGatewayActivity.class);
        choose.putExtra("dev_id", sourceGwId);
        ((Activity) context).startActivityForResult(choose, REQUEST_CHOOSE_GATEWAY);
    }

    public void onDestroy() {
        manager.onDestroy();
    }
}
