package com.alratec.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;

/**
 * Toasts in the app's own look: a text in a rounded dark box, or a view given by the caller.
 * A new toast replaces the one still showing.
 */
public class ToastUtils {
    private static ToastUtils instance;
    private Toast toast;

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showCustomStrToast(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom_utils, null);
        ((TextView) view.findViewById(R.id.tv_toast_text)).setText(text);
        show(context, view, Gravity.CENTER);
    }

    /** Shows view as a toast at gravity (e.g. Gravity.TOP). */
    public void showCustomViewToast(Context context, View view, int gravity) {
        show(context, view, gravity);
    }

    private void show(Context context, View view, int gravity) {
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
