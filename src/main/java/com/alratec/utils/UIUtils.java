package com.alratec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Navigation and app-info helpers.
 */
public class UIUtils {

    /**
     * Opens cls with the bundle as extras. finishSelf closes the calling screen; noAnimation
     * switches without the transition animation.
     */
    public static void startActivityWithTransition(Activity activity, Bundle bundle, Class<?> cls,
                                                   boolean finishSelf, boolean noAnimation) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        if (noAnimation) {
            activity.overridePendingTransition(0, 0);
        }
        if (finishSelf) {
            activity.finish();
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
