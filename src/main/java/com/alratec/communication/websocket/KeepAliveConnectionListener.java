/*
 * Callbacks through which KeepAliveConnection reports heartbeat acks, errors, disconnects and
 * heartbeat sends, and passes on application messages.
 */
package com.alratec.communication.websocket;

public interface KeepAliveConnectionListener {

	public void onHeartBeatAck(long timeStamp);
	public void onError(KeepAliveConnection.KeepAliveConnectionErrorCode error, String msg);
	public void onDisconnect(int code, String reason, boolean remote);
	public void onConnect();
	public void onMessage(String msg);

}
