package com.calverex.smart.home.sdk.callback;

/** Stand-in for the IoT platform SDK's answer callback. */
public interface IThingResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
