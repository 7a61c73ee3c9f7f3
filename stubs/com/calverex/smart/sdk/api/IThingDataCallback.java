package com.calverex.smart.sdk.api;

/** Stand-in for the IoT platform SDK's data callback (the platform SDK is not served here). */
public interface IThingDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
