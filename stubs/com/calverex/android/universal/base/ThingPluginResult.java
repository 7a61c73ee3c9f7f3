package com.calverex.android.universal.base;

/** Stand-in for the mini-app container's plugin answer: an error code and message, or data. */
public class ThingPluginResult<T> {
    public String errorCode;
    public String errorMsg;
    public T data;
}
