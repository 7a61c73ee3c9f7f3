package com.alratec.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alratec.base.BaseApplication;

/**
 * UI helpers that need no screen: resources of the application, toasts and unit conversion.
 */
public class UIUtility {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static String getString2(int resId) {
        return getContext().getString(resId);
    }

    /** Shows a short toast; callable from any thread. */
    public static void showToast2(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
