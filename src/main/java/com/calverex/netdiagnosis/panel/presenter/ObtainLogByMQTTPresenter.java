package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.contract.NetCheckContract;
import com.calverex.netdiagnosis.util.DeviceLogUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.DeviceLogChannel;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the device's log through the cloud: asks the device, saves its answer to the device log
 * file and hands the file to the screen.
 */
public class ObtainLogByMQTTPresenter {
    protected final Context context;
    protected final String devId;
    protected final NetCheckContract.DiagnosisView view;

    public ObtainLogByMQTTPresenter(Context context, Intent intent, NetCheckContract.DiagnosisView view) {
        this.context = context;
        this.devId = intent.getStringExtra("devId");
        this.view = view;
    }

    /** Whether the device is online through the cloud. */
    public boolean isCloudOnline() {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && device.getIsOnline();
    }

    public void startUploadDeviceLog() {
        view.showError(context.getString(R.string.device_network_obtaining_log));
        DeviceLogChannel.request(devId, new DeviceLogChannel.Callback() {
            @Override
            public void onLog(String log) {
                File file = DeviceLogUtil.getDeviceLogFile(devId);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(log.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    view.showMessage(context.getString(R.string.device_network_obtain_log_fail));
                    return;
                }
                view.onFileSaved(file, 0);
            }

            @Override
            public void onError(String errorCode) {
                view.showMessage(context.getString(R.string.device_network_obtain_log_fail));
            }
        });
    }

    /** Tells the device to stop sending its log. */
    public void putStopReceiveOrder() {
        DeviceLogChannel.stop(devId);
    }

    public void onDestroy() {
        putStopReceiveOrder();
    }
}
