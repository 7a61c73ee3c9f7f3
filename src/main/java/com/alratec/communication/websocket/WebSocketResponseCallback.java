/*
 * Receives a response object together with the uid of the request it answers.
 */
package com.alratec.communication.websocket;

public interface WebSocketResponseCallback {

    void onResponse(Object response, String reqUid);
}
