package com.lenovo.octopus.smartapp.upgradelib;

import com.lenovo.octopus.smartapp.upgradelib.bean.ApkVersion;
import com.lenovo.octopus.smartapp.upgradelib.listeners.NewVersionListener;

/**
 * Stand-in for the app-upgrade library's entry point. No upgrade server is behind it: every
 * version check answers at once that the installed version is the newest, no APK is known and no
 * download ever starts.
 */
public class UpdateUtil {

    /** Checks for a newer version of the app for the user; the listener hears "newest". */
    public static void checkNewVersion(NewVersionListener listener, String userId) {
        if (listener != null) {
            listener.onNewest();
        }
    }

    /** Nothing is pending, so there is nothing to cancel. */
    public static void cancelCheckNewVersion(NewVersionListener listener) {
    }

    /** The upgrade-service (SUS) flow is off; the plain check is used. */
    public static boolean isSUSenable() {
        return false;
    }

    public static boolean isUpdateStarted() {
        return false;
    }

    /** The newer APK found by the last check: none. */
    public static ApkVersion getApkInfo() {
        return null;
    }
}
