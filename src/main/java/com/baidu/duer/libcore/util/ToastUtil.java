package com.baidu.duer.libcore.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short warning toasts.
 */
public class ToastUtil {

    public static void toastWarnning(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastWarnning(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
