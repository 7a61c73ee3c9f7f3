package com.calverex.smart.widget.loading.api;

import android.app.Activity;

/** Stand-in for the IoT platform's loading toast: a tip shown over a page until dismissed. */
public interface IThingLoadingToastController {
    void setTips(String tips);

    void show(Activity activity);

    void dismiss();
}
