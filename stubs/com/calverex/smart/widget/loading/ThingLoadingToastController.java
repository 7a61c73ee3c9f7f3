package com.calverex.smart.widget.loading;

import android.app.Activity;
import android.app.ProgressDialog;

import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

/** Stand-in for the IoT platform's loading toast: a progress dialog with the tip. */
public final class ThingLoadingToastController implements IThingLoadingToastController {
    private String tips;
    private ProgressDialog dialog;

    private ThingLoadingToastController() {
    }

    public static IThingLoadingToastController newBuilder() {
        return new ThingLoadingToastController();
    }

    @Override
    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public void show(Activity activity) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(tips);
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
