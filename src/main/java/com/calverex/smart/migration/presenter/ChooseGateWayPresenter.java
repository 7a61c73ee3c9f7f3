package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.migration.R;
import com.calverex.smart.migration.bean.GatewayBean;
import com.calverex.smart.migration.view.IChooseGatewayView;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gateway list: the other gateways of the home, one of which is picked; saving hands the picked
 * gateway's code back to the code-entry page (result 273, "selectedDevCode").
 */
public class ChooseGateWayPresenter {
    public static final int RESULT_GATEWAY_CHOSEN = 273;

    private final Context context;
    private final IChooseGatewayView view;
    private final Intent intent;
    private final IDeviceMigrationManager manager;
    private final List<GatewayBean> gateways = new ArrayList<>();

    public ChooseGateWayPresenter(Context context, IChooseGatewayView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.intent = intent;
        this.manager = DeviceBusinessDataManager.getInstance().getMigrationManager();
    }

    public void initData() {
        String devId = intent.getStringExtra("dev_id");
        manager.getTargetGateways(devId, new Business.ResultListener<List<DeviceBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, List<DeviceBean> bizResult, String apiName) {
                Toast.makeText(context, bizResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, List<DeviceBean> bizResult, String apiName) {
                gateways.clear();
                for (DeviceBean device : bizResult) {
                    GatewayBean bean = new GatewayBean();
                    bean.devId = device.getDevId();
                    bean.name = device.getName();
                    bean.devCode = manager.getGatewayCode(device.getDevId());
                    gateways.add(bean);
                }
                view.showRecyclerView(gateways);
            }
        });
    }

    /** Picks the gateway; only one is picked at a time. */
    public void onItemClick(GatewayBean gatewayBean) {
        for (GatewayBean bean : gateways) {
            bean.selected = bean == gatewayBean;
        }
        view.showRecyclerView(gateways);
    }

    public void save() {
        for (GatewayBean bean : gateways) {
            if (bean.selected) {
                Activity activity = (Activity) context;
                activity.setResult(RESULT_GATEWAY_CHOSEN, new Intent().putExtra("selectedDevCode", bean.devCode));
                activity.finish();
                return;
            }
        }
        Toast.makeText(context, R.string.thing_migration_choose_gateway_none, Toast.LENGTH_SHORT).show();
    }

    public void onDestroy() {
        manager.onDestroy();
    }
}
