package com.alratec.communication.sdk;

/**
 * Outcome of a Commander call that either succeeds with a value or fails with a code and message.
 */
public interface ICallBack {
    void onSuccess(Object value);

    void onFailure(int code, String message);
}
