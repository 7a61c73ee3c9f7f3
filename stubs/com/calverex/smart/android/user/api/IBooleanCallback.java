package com.calverex.smart.android.user.api;

/** Stand-in for the IoT platform user SDK's success/failure callback (not served here). */
public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
