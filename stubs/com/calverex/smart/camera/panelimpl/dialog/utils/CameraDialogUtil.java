package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;

/**
 * Stand-in for the IoT platform camera panel's dialogs: confirm dialogs made with the panel's
 * {@link DialogBuilder}, and one loading dialog at a time.
 */
public final class CameraDialogUtil {
    private static final CameraDialogUtil INSTANCE = new CameraDialogUtil();
    private ProgressDialog loading;

    public static CameraDialogUtil getInstance() {
        return INSTANCE;
    }

    public IDialog getConfirmDialog(Context context, String title, String message, String confirm,
                                    boolean cancelable, boolean cancelOnTouchOutside,
                                    DialogBuilder.DialogClick click) {
        return getConfirmAndCancelDialog(context, title, message, confirm, null, cancelable,
                cancelOnTouchOutside, click);
    }

    public IDialog getConfirmAndCancelDialog(Context context, String title, String message,
                                             String confirm, String cancel, boolean cancelable,
                                             boolean cancelOnTouchOutside, DialogBuilder.DialogClick click) {
        return new DialogBuilder(context).setTitle(title).setMessage(message)
                .setConfirmText(confirm).setCancelText(cancel)
                .setCancelable(cancelable, cancelOnTouchOutside).setDialogClick(click).build();
    }

    public void showLoadingDialog(Context context, String message, boolean cancelable) {
        hideLoadingDialog();
        loading = new ProgressDialog(context);
        loading.setMessage(message);
        loading.setCancelable(cancelable);
        loading.show();
    }

    public void hideLoadingDialog() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
