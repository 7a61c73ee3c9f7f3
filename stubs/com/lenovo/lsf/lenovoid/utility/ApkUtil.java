package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

/**
 * Stand-in for the account SDK's checks of the installed account app: which of its two packages
 * is there, and which of its screens it has (all of them, when installed).
 */
public class ApkUtil {
    public static boolean useUserPackage(Context context) {
        return ApkConnector.installed(context, "com.lenovo.lsf.user");
    }

    public static boolean useLsfPackage(Context context) {
        return ApkConnector.installed(context, "com.lenovo.lsf");
    }

    public static boolean supportsSafemailSettings(Context context) {
        return ApkConnector.isUsingApk(context);
    }

    public static boolean supportsActivation(Context context) {
        return ApkConnector.isUsingApk(context);
    }

    public static boolean supportsMyselfInformation(Context context) {
        return ApkConnector.isUsingApk(context);
    }
}
