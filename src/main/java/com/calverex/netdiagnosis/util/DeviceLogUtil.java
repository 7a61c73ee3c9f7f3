package com.calverex.netdiagnosis.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calverex.smart.api.MicroContext;

import java.io.File;

/**
 * Where the device and panel logs are kept, and whether the phone's link to the cloud's message
 * channel (MQTT) is up: it runs over the phone's network.
 */
public final class DeviceLogUtil {
    private DeviceLogUtil() {
    }

    public static boolean isMqttOnline() {
        ConnectivityManager manager = (ConnectivityManager) MicroContext.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isFileEmpty(File file) {
        return file == null || !file.exists() || file.length() == 0;
    }

    /** The device's panel log. */
    public static String getPanelLogFilePath(String devId) {
        return new File(MicroContext.getApplication().getFilesDir(), "panel_log/" + devId + ".log").getPath();
    }

    /** The file a log fetched from the device is saved to. */
    public static File getDeviceLogFile(String devId) {
        File file = new File(MicroContext.getApplication().getFilesDir(), "device_log/" + devId + ".log");
        file.getParentFile().mkdirs();
        return file;
    }
}
