package com.lenovo.smartmusic.niu.interfaces;

/**
 * Answer of a music cloud request: the reply, or the reason it failed. Called on the main thread.
 */
public interface INetCallback<T> {
    void onResult(T resp);

    void onError(String err);
}
