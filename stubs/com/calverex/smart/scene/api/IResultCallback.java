package com.calverex.smart.scene.api;

/** Stand-in for the IoT platform scene SDK's typed result callback (not served here). */
public interface IResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
