package com.baidu.duer.libcore.bridge.inter;

import android.content.ServiceConnection;

/**
 * A module bridge whose targets are services that can be bound.
 */
public interface ServiceModuleBridge extends ModuleBridge {
    ServiceConnection getServiceConnection(String targetKey);
}
