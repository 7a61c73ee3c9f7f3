package com.calverex.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * Stand-in for the IoT platform's dialogs: a confirm-and-cancel dialog that closes when the
 * listener answers true.
 */
public final class FamilyDialogUtils {
    private FamilyDialogUtils() {
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                    String confirm, String cancel, boolean cancelable,
                                                    BooleanConfirmAndCancelListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirm, null).setNegativeButton(cancel, null).create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener.onConfirm(dialog)) dialog.dismiss();
            });
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener.onCancel(dialog)) dialog.dismiss();
            });
        });
        dialog.show();
        return dialog;
    }
}
