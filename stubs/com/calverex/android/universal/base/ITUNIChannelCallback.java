package com.calverex.android.universal.base;

/** Stand-in for the mini-app container's answer channel to a page (the container is not served here). */
public interface ITUNIChannelCallback<T> {
    void onResult(T result);
}
