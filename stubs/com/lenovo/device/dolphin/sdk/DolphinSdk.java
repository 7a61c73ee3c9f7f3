package com.lenovo.device.dolphin.sdk;

import android.content.Context;

import com.lenovo.device.dolphin.sdk.callback.InitCallback;
import com.lenovo.device.dolphin.sdk.model.InitResult;

/**
 * Stand-in for the Dolphin printer SDK's entry: initialising it needs only a context here, no
 * printer or service is behind it.
 */
public class DolphinSdk {
    private static boolean initialized;

    public static void init(Context context, InitCallback callback) {
        if (context == null) {
            callback.onError(new DolphinException(1, "no context"));
            return;
        }
        initialized = true;
        callback.onSuccess(new InitResult());
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
