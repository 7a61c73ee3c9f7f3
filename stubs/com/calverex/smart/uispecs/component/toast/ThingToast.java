package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the IoT platform's toast: a short system toast. */
public final class ThingToast {
    private ThingToast() {
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
