package com.evnenex.blesdk.connect;

import com.evnenex.blesdk.request.callback.RequestDataCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link to one BLE device: its request queue, and the requests waiting for response data.
 * Subclasses do the device I/O (send, disconnect) and pass each response to onResponseData.
 */
public abstract class BaseBleManager {
    private final String macAddress;
    private final BleRequestHandler requestHandler = new BleRequestHandler();
    private final List<RequestDataCallback> requestDataCallbacks = new CopyOnWriteArrayList<>();

    public BaseBleManager(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public BleRequestHandler getBleRequestHandler() {
        return requestHandler;
    }

    public void addRequestDataCallback(RequestDataCallback callback) {
        requestDataCallbacks.add(callback);
    }

    public void removeRequestDataCallback(RequestDataCallback callback) {
        requestDataCallbacks.remove(callback);
    }

    /** Hands a response from the device to the waiting requests. */
    protected void onResponseData(byte[] bytes, boolean isSuccess) {
        for (RequestDataCallback callback : requestDataCallbacks) {
            callback.onResponseDataChange(bytes, isSuccess);
        }
    }

    /** Writes a command to the device; its answer comes back through onResponseData. */
    public abstract void sendDataForResponse(byte[] data);

    public abstract void disconnect();
}
