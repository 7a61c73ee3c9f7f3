package com.calverex.smart.camera.middleware;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Stand-in for the IoT platform camera SDK's line to a camera (no camera here). A camera is a
 * device of the platform's device cache ({@link ThingHomeSdk#addDevice}); its settings are its
 * data points, by code. An online camera that has the point takes what is sent at once and keeps
 * it; else it refuses. Formatting its storage card ({@code sd_format}) empties the card
 * ({@code sd_storage}: "total|used|free" in KB). Its live picture connects when it is online; it
 * sends no frames. Answers come on the main thread.
 */
public final class CameraDevice {
    public interface Callback {
        void onResult(boolean success);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CameraDevice() {
    }

    public static Object get(String devId, String code) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        String id = device == null ? null : device.getDpCodes().get(code);
        return id == null ? null : device.getDps().get(id);
    }

    public static void publish(String devId, String code, Object value, Callback callback) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        boolean taken = device != null && device.getIsOnline() && device.getDpCodes().containsKey(code);
        if (taken) {
            put(device, code, value);
            Object storage = get(devId, "sd_storage");
            if ("sd_format".equals(code) && Boolean.TRUE.equals(value) && storage != null) {
                String total = String.valueOf(storage).split("\\|")[0];
                put(device, "sd_storage", total + "|0|" + total);
                put(device, "sd_status", 1);
            }
        }
        MAIN.post(() -> callback.onResult(taken));
    }

    private static void put(DeviceBean device, String code, Object value) {
        String id = device.getDpCodes().get(code);
        if (id != null) device.getDps().put(id, value);
    }

    /** Opens the camera's live picture. */
    public static void connect(String devId, Callback callback) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        boolean online = device != null && device.getIsOnline();
        MAIN.post(() -> callback.onResult(online));
    }
}
