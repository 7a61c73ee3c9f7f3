package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the account SDK's link to the account app: the app is used when one of its
 * packages is installed (none is on this host, so the embedded account answers).
 */
public class ApkConnector {
    private static ApkConnector instance;
    private Context context;

    public static synchronized ApkConnector getInstance() {
        if (instance == null) {
            instance = new ApkConnector();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static boolean isUsingApk(Context context) {
        return ApkUtil.useUserPackage(context) || ApkUtil.useLsfPackage(context);
    }

    static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
