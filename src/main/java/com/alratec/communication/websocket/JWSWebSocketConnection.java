/*
 * Adapts a java-websocket client to the WebSocketConnection abstraction. The constructor builds an
 * inner WebSocketClient subclass that sends the user key as a handshake header, uses the RFC 6455
 * draft and a 5000 ms connect timeout, and each public method delegates to that client. The inner
 * client's callbacks update the shared connected flag and forward every event to the listeners
 * kept by the base class. connectBlocking sets the same flag from the handshake result and
 * closeBlocking clears it, so isConnected reflects whichever of these ran last.
 */
package com.alratec.communication.websocket;

import com.alratec.communication.utils.Logger;

import java.net.Socket;
import java.net.URI;
import java.nio.channels.NotYetConnectedException;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWSWebSocketConnection extends WebSocketConnection {

    public static final String TAG = "JWSWebSocketConnection";

    public WebSocketConnect client;
    /**
     * Written from the caller's thread in connectBlocking and closeBlocking, and from the client's
     * callback thread in onOpen and onClose; onError leaves it unchanged.
     */
    public boolean connected = false;

    public JWSWebSocketConnection(URI serverURI, String userKey) {
        super();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-lenovows-userkey", userKey);
        // The last argument is the connect timeout in milliseconds, as the library constructor
        // takes it.
        client = new WebSocketConnect(serverURI, new Draft_6455(), headers, 5000);
    }

    @Override
    public void connect() {
        client.connect();
    }

    @Override
    public boolean connectBlocking() throws InterruptedException {
        connected = client.connectBlocking();
        Logger.i2file("***websocket*** connectBlocking connect result is " + connected);
        return connected;
    }

    @Override
    public void close() {
        client.close();
    }

    @Override
    public void closeBlocking() throws InterruptedException {
        client.closeBlocking();
        connected = false;
        Logger.i2file("***websocket*** closeBlocking");
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sendText(String text) throws NotYetConnectedException {
        Logger.d2fileSDVN(TAG, "***websocket*** Send text is " + text);
        client.send(text);
    }

    @Override
    public void sendBytes(byte[] data) throws NotYetConnectedException {
        client.send(data);
    }

    @Override
    public void setSocket(Socket socket) {
        // KeepAliveConnection calls this before connectBlocking, so that the handshake runs over
        // the socket it supplies.
        client.setSocket(socket);
    }


    /**
     * Inner rather than static, so its callbacks can set the outer connected flag and reach the
     * base-class notify methods of the outer instance.
     */
    public class WebSocketConnect extends WebSocketClient {

        public WebSocketConnect(URI serverUri, Draft draft, Map<String, String> headers, int connectTimeout) {
            super(serverUri, draft, headers, connectTimeout);
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Logger.d2fileSDVN(TAG, "***websocket*** Websocket connected");
            connected = true;
            notifyOpen();
        }

        @Override
        public void onMessage(String message) {
            Logger.d2fileSDVN(TAG, "onMessage--message:" + message);
            notifyMessage(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Logger.d2fileSDVN(TAG, "Websocket disconnected: code: " + code + " reason:" + reason + "/remote:" + remote);
            connected = false;
            notifyClose(code, reason, remote);
        }

        @Override
        public void onError(Exception ex) {
            Logger.d2fileSDVN(TAG, "Websocket disconnected: onError:" + ex.toString());
            ex.printStackTrace();
            notifyError(ex);
        }
    }
}
