package com.alratec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Navigation and app-info helpers, and the resource and toast helpers of the scene and newer
 * pages (the same as UIUtility's).
 */
public class UIUtils {

    public static String getString(int resId) {
        return UIUtility.getString(resId);
    }

    public static int getColor(int resId) {
        return UIUtility.getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return UIUtility.getDrawable(resId);
    }

    public static View inflate(int layoutId) {
        return UIUtility.inflate(layoutId);
    }

    public static int dpToPx(int dp) {
        return UIUtility.dpToPx(dp);
    }

    public static void runInMainThread(Runnable r) {
        UIUtility.runInMainThread(r);
    }

    public static void runOnUiThread(Runnable r) {
        UIUtility.runInMainThread(r);
    }

    public static void showToast(String text) {
        UIUtility.showToast(text);
    }

    public static void showNotify(String text) {
        UIUtility.showToast(text);
    }

    /** Shows a short toast from any thread. */
    public static void showSimpleToastOnUiThread(String text) {
        UIUtility.showToast(text);
    }

    public static String GetVersion(Context context) {
        return UIUtility.GetVersion(context);
    }

    /** The same as startActivityWithTransition. */
    public static void gotoActivity(Activity activity, Bundle bundle, Class<?> cls,
                                    boolean finishSelf, boolean noAnimation) {
        startActivityWithTransition(activity, bundle, cls, finishSelf, noAnimation);
    }

    public static void gotoActivityForResult(Activity activity, Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Keeps the app's text at its designed size whatever the system font scale. */
    public static void overrideResources(Resources resources) {
        Configuration config = resources.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /** newConfig with the font scale set back to 1. */
    public static Configuration adjustConfiguration(Configuration newConfig) {
        Configuration config = new Configuration(newConfig);
        config.fontScale = 1.0f;
        return config;
    }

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
