package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.contract.NetCheckContract;
import com.calverex.netdiagnosis.util.DeviceLogUtil;
import com.calverex.smart.sdk.api.DeviceLogChannel;

import java.io.File;

/**
 * Uploads the device log (or, without one, the device's panel log) to the cloud and tells the
 * screen how it went.
 */
public class UploadLogPresenter {
    private final Context context;
    private final String devId;
    private final NetCheckContract.DiagnosisView view;
    private boolean destroyed;

    public UploadLogPresenter(Context context, Intent intent, NetCheckContract.DiagnosisView view) {
        this.context = context;
        this.devId = intent.getStringExtra("devId");
        this.view = view;
    }

    public void uploadLog(File file, int uploadStatus) {
        final File log = file != null ? file : new File(DeviceLogUtil.getPanelLogFilePath(devId));
        view.showError(context.getString(R.string.device_network_uploading_log));
        DeviceLogChannel.upload(log, new DeviceLogChannel.Callback() {
            @Override
            public void onLog(String name) {
                if (!destroyed) view.showMessage(context.getString(R.string.device_network_upload_success));
            }

            @Override
            public void onError(String errorCode) {
                if (!destroyed) view.showMessage(context.getString(R.string.device_network_upload_fail));
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
