package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.contract.NetCheckContract;
import com.calverex.netdiagnosis.panel.model.DetectItem;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the network diagnosis of the device in the "devId" extra, one check after another: the
 * phone's network, the device known to the home, the device online. Starts at once and again on
 * "check again".
 */
public class NetworkCheckPresenter {

    public interface NetCheckListener {
        void onCheckFinished();
    }

    private static final long STEP_MS = 500;

    private final Context context;
    private final String devId;
    private final NetCheckContract.DiagnosisView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DetectItem> items = new ArrayList<>();
    private NetCheckListener checkListener;

    public NetworkCheckPresenter(Context context, Intent intent, NetCheckContract.DiagnosisView view) {
        this.context = context;
        this.devId = intent.getStringExtra("devId");
        this.view = view;
        startCheck();
    }

    public void setCheckListener(NetCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void onButtonClick(int id) {
        if (id == R.id.btn_check_again) {
            startCheck();
        }
    }

    private void startCheck() {
        handler.removeCallbacksAndMessages(null);
        items.clear();
        for (int title : new int[]{R.string.device_network_check_phone, R.string.device_network_check_home,
                R.string.device_network_check_online}) {
            DetectItem item = new DetectItem(context.getString(title));
            item.setHint(context.getString(R.string.device_network_checking));
            item.setRank(R.drawable.panel_rotate_loading);
            items.add(item);
        }
        view.showProgress(true, true);
        view.showItems(items, true);
        handler.postDelayed(() -> check(0), STEP_MS);
    }

    private void check(int index) {
        DetectItem item = items.get(index);
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        int failHint = 0;
        if (index == 0) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                failHint = R.string.device_network_phone_offline;
            } else {
                item.setValue(info.getTypeName());
            }
        } else if (index == 1 && device == null) {
            failHint = R.string.device_network_not_in_home;
        } else if (index == 2 && (device == null || !device.getIsOnline())) {
            failHint = R.string.device_network_device_offline;
        }
        item.setRank(0);
        item.setEnabled(true);
        item.setSelected(failHint == 0);
        item.setWarning(failHint != 0);
        item.setStatus(failHint != 0 ? R.drawable.panel_check_net_warning : 0);
        item.setHint(context.getString(failHint != 0 ? failHint : R.string.device_network_check_ok));
        if (index + 1 < items.size()) {
            view.showItems(items, true);
            handler.postDelayed(() -> check(index + 1), STEP_MS);
            return;
        }
        boolean good = true;
        for (DetectItem done : items) {
            good &= !done.isWarning();
        }
        if (checkListener != null) {
            checkListener.onCheckFinished();
        }
        view.showProgress(false, good);
        view.showItems(items, false);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
