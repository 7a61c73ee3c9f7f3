package com.calverex.smart.sdk.api;

/** Stand-in for the IoT platform SDK's result callback (the platform SDK is not served here). */
public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
