package com.lenovo.smartmusic.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the music pages.
 */
public class ToastUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
