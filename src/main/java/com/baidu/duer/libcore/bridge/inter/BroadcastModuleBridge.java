package com.baidu.duer.libcore.bridge.inter;

import android.content.BroadcastReceiver;

/**
 * A module bridge whose targets are broadcasts: the receiver to register and its action.
 */
public interface BroadcastModuleBridge extends ModuleBridge {
    BroadcastReceiver getBroadcastReceiver(String targetKey);

    String getBroadCastAction(String targetKey);
}
