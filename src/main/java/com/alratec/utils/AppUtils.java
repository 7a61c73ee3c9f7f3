package com.alratec.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Process;

import com.alratec.communication.sdk.Commander;

/**
 * Phone settings that device setup needs: Wi-Fi on, and whether an app operation (such as
 * fine location for Wi-Fi scans) is allowed; and whether the user is signed in.
 */
public class AppUtils {
    private static AppUtils instance;

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /** True while the user is signed in to the cloud. */
    public boolean isLogin() {
        return Commander.checkLoginState() == 0;
    }

    /** Turns Wi-Fi on or off. */
    public static void setWifiEnabled(boolean enabled) {
        WifiManager wm = (WifiManager) UIUtility.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wm != null && wm.isWifiEnabled() != enabled) {
            wm.setWifiEnabled(enabled);
        }
    }

    /**
     * The mode (AppOpsManager.MODE_ALLOWED, MODE_IGNORED ...) of the operation opString for this
     * app; op is the operation's old number, which opString names.
     */
    public static int checkOp(Context context, int op, String opString) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return AppOpsManager.MODE_ALLOWED;
        }
        return manager.checkOpNoThrow(opString, Process.myUid(), context.getPackageName());
    }
}
