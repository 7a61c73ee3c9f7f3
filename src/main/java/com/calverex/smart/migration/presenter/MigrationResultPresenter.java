package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.migration.R;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;
import com.calverex.smart.migration.view.IMigrationResultView;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Result page: success names the gateway the sub-devices moved to; a failure offers to try again
 * from the code-entry page with the same target.
 */
public class MigrationResultPresenter {
    private final Context context;
    private final IMigrationResultView view;
    private final Intent intent;

    public MigrationResultPresenter(Context context, IMigrationResultView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.intent = intent;
    }

    public void initData() {
        if (TextUtils.equals(intent.getStringExtra("transferStatus"), "SUCCESS")) {
            String targetGwId = intent.getStringExtra("targetGwId");
            DeviceBean target = targetGwId == null ? null
                    : BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(targetGwId);
            String name = target == null ? "" : target.getName();
            view.showSuccess(context.getString(R.string.thing_migration_success_tip, name));
        } else {
            view.showFailed(context.getString(R.string.thing_migration_failed_tip));
        }
    }

    public void retry() {
        Intent again = new Intent(context, SubDeviceMigrationActivity.class);
        again.putExtras(intent);
        again.putExtra("retry", true);
        context.startActivity(again);
        ((Activity) context).finish();
    }

    public void clickBack() {
        ((Activity) context).finish();
    }

    public void onDestroy() {
    }
}
