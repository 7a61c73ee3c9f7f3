package com.calverex.smart.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the IoT platform SDK's device-log line and the cloud's log store (no devices or
 * cloud here). A device of the platform's cache that is online answers a log request, over the
 * cloud or the LAN alike, with its log: its data points now, "id=value" a line. A stop order
 * before the answer drops it. Uploaded logs are kept in memory. Answers come on the main thread.
 */
public final class DeviceLogChannel {
    public interface Callback {
        void onLog(String log);

        void onError(String errorCode);
    }

    /** The files uploaded, in order. */
    public static final List<File> UPLOADED = new ArrayList<>();
    private static final Set<String> STOPPED = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DeviceLogChannel() {
    }

    public static void request(String devId, Callback callback) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        STOPPED.remove(devId);
        StringBuilder log = new StringBuilder();
        if (device != null) {
            for (java.util.Map.Entry<String, Object> dp : device.getDps().entrySet()) {
                log.append(dp.getKey()).append('=').append(dp.getValue()).append('\n');
            }
        }
        boolean online = device != null && device.getIsOnline();
        MAIN.post(() -> {
            if (STOPPED.remove(devId)) return;
            if (online) callback.onLog(log.toString());
            else callback.onError("DEVICE_OFFLINE");
        });
    }

    public static void stop(String devId) {
        STOPPED.add(devId);
    }

    public static void upload(File file, Callback callback) {
        boolean readable = file != null && file.length() > 0;
        if (readable) UPLOADED.add(file);
        MAIN.post(() -> {
            if (readable) callback.onLog(file.getName());
            else callback.onError("EMPTY_LOG");
        });
    }
}
