package com.alratec.communication.sdk;

/**
 * Answer of a cloud command sent over HTTP: the decoded reply and its code (0 success, 20 success
 * from data already held, 504 no answer). Called on a background thread.
 */
public interface HttpCmdCallback<T> {
    void onResponse(T object, int code);
}
