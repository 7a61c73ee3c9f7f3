package com.alratec.communication.sdk;

/**
 * Listener given to Commander.addListener: link changes, data pushed by the cloud (module, how it
 * changed, the item id and the item), and hubs found on the local network.
 */
public interface BroadcastListener {
    void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type);

    void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, Object object);

    void onHubFound(String mac, int state);
}
