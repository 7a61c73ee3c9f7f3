package com.calverex.smart.ipc.panel.api.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a camera panel dialog: title, message, a confirm and an optional cancel button. A button
 * tap goes to the DialogClick; the dialog closes when it answers true, or when there is none.
 */
public class DialogBuilder {

    public enum CLICK {
        TYPE_CONFIRM,
        TYPE_CANCEL
    }

    public interface DialogClick {
        boolean onClick(DialogBuilder builder, CLICK click);
    }

    private final Context context;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside;
    private DialogClick dialogClick;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable, boolean cancelOnTouchOutside) {
        this.cancelable = cancelable;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public DialogBuilder setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
        return this;
    }

    public IDialog build() {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (confirmText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmText, (DialogInterface.OnClickListener) null);
        }
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, (DialogInterface.OnClickListener) null);
        }
        // Buttons are wired once shown, so that a DialogClick answering false keeps it open.
        dialog.setOnShowListener(d -> {
            wire(dialog, DialogInterface.BUTTON_POSITIVE, CLICK.TYPE_CONFIRM);
            wire(dialog, DialogInterface.BUTTON_NEGATIVE, CLICK.TYPE_CANCEL);
        });
        return new IDialog() {
            @Override
            public void show() {
                dialog.show();
            }

            @Override
            public void dismiss() {
                dialog.dismiss();
            }
        };
    }

    private void wire(AlertDialog dialog, int which, CLICK click) {
        if (dialog.getButton(which) == null) {
            return;
        }
        dialog.getButton(which).setOnClickListener(v -> {
            if (dialogClick == null || dialogClick.onClick(this, click)) {
                dialog.dismiss();
            }
        });
    }
}
