/*
 * Base for WebSocket transports. It keeps a list of WebSocketConnectionListener objects, and
 * subclasses call the notify methods to fan each open, message, close or error event out to every
 * listener in registration order. Adding a listener that is already present, or removing one that
 * is absent, does nothing. Listener callbacks run on whichever thread the subclass uses to call
 * notify.
 */
package com.alratec.communication.websocket;

import java.net.Socket;
import java.nio.channels.NotYetConnectedException;
import java.util.ArrayList;
import java.util.List;

public abstract class WebSocketConnection {

    public List<WebSocketConnectionListener> listeners;

    public WebSocketConnection() {
        this.listeners = new ArrayList<WebSocketConnectionListener>();
    }

    public abstract void connect();

    public abstract boolean connectBlocking() throws InterruptedException;

    public abstract void close();

    public abstract void closeBlocking() throws InterruptedException;

    public abstract boolean isConnected();

    public abstract void sendText(String text) throws NotYetConnectedException;

    public abstract void sendBytes(byte[] data) throws NotYetConnectedException;

    public abstract void setSocket(Socket socket);

    /**
     * Duplicates are detected with equals, so each listener receives every event once.
     */
    public void addListener(WebSocketConnectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WebSocketConnectionListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * An exception thrown by one listener stops delivery to the listeners after it in the list.
     */
    public void notifyOpen() {
        for (WebSocketConnectionListener listener : listeners) {
            listener.onOpen();
        }
    }

    public void notifyMessage(String message) {
        for (WebSocketConnectionListener listener : listeners) {
            listener.onMessage(message);
        }
    }

    public void notifyClose(int code, String reason, boolean remote) {
        for (WebSocketConnectionListener listener : listeners) {
            listener.onClose(code, reason, remote);
        }
    }

    public void notifyError(Exception ex) {
        for (WebSocketConnectionListener listener : listeners) {
            listener.onError(ex);
        }
    }
}
