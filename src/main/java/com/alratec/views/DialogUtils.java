package com.alratec.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.lenovo.octopus.R;

/**
 * Dialogs that show a view the caller built: full screen (progress pages), centred (reminders,
 * name entry) or at the bottom (the add-speaker sheet). The caller shows the dialog.
 */
public class DialogUtils {

    private static Dialog plain(Context context, View view, int width, int height, int gravity) {
        Dialog dialog = new Dialog(context, R.style.CommDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, height);
            window.setGravity(gravity);
        }
        return dialog;
    }

    /** A dialog filling the screen with view. */
    public static Dialog showAllScreen(Context context, View view) {
        return plain(context, view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /** A reminder in the middle of the screen, 80% of its width. */
    public static Dialog reminderAddDevice(Context context, View view) {
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        return plain(context, view, width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** A sheet across the bottom of the screen. */
    public static Dialog addSpeaker(Context context, View view) {
        return plain(context, view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /** An alert dialog around view (scene name, room name, delete confirm). */
    public static AlertDialog reminderSaveScene(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
        return dialog;
    }

    /** An alert dialog around view; the caller shows it. */
    public static AlertDialog createAlertDialog(Context context, View view) {
        return new AlertDialog.Builder(context).setView(view).create();
    }
}
