package com.alratec.communication.sdk;

/**
 * Answer of a cloud command sent over the websocket: its code (0 success, 504 no answer) and the
 * decoded reply. Called on a background thread.
 */
public interface WebSocketCmdCallBack<T> {
    void onResponse(int code, T object);
}
