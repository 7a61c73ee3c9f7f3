package com.baidu.duer.libcore.bridge.model;

import com.baidu.duer.libcore.bridge.intent.IntentType;

/**
 * Bundler of a broadcast target: register or unregister the module's receiver, or send.
 */
public class BroadCastModuleBundler extends ModuleBundler {

    public enum BroadCastType {
        register, send, unRegister
    }

    BroadCastType broadCastType = BroadCastType.send;
    String receiverPermission;

    public BroadCastModuleBundler() {
        setType(IntentType.broadcast);
    }

    public BroadCastType getBroadCastType() {
        return broadCastType;
    }

    public void setBroadCastType(BroadCastType broadCastType) {
        this.broadCastType = broadCastType;
    }

    public String getReceiverPermission() {
        return receiverPermission;
    }
}
