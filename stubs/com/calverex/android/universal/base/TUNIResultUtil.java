package com.calverex.android.universal.base;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/** Stand-in for the mini-app container's answer helpers: a success with data, or an error. */
public final class TUNIResultUtil {
    private TUNIResultUtil() {
    }

    public static void success(ITUNIChannelCallback<ThingPluginResult> callback) {
        success((ITUNIChannelCallback) callback, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void success(ITUNIChannelCallback<ThingPluginResult<T>> callback, T data) {
        if (callback == null) return;
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.data = data;
        callback.onResult(result);
    }

    public static void error(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error) {
        error(callback, error, error.getErrorMsg());
    }

    public static void error(ITUNIChannelCallback<ThingPluginResult> callback, TUNIPluginError error, String msg) {
        if (callback == null) return;
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = error.getErrorCode();
        result.errorMsg = msg;
        callback.onResult(result);
    }
}
