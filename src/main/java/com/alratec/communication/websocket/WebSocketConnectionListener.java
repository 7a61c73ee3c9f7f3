/*
 * Events that a WebSocketConnection delivers to each registered listener through its notify
 * methods.
 */
package com.alratec.communication.websocket;

public interface WebSocketConnectionListener {

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);

    void onMessage(String message);

    void onOpen();

}
