/*
 * Adds service options to a module request: a bind flag, the ServiceConnection, whether to bind,
 * and whether to load the service. It inherits name-only equality, so service requests still
 * compare by name alone.
 */
package com.baidu.duer.libcore.bridge.model;

import android.content.ServiceConnection;

public class ServiceModuleBundler extends ModuleBundler {

    public enum ServiceFlag {
        BIND_AUTO_CREATE, BIND_DEBUG_UNBIND, BIND_NOT_FOREGROUND
    }

    /**
     * Defaults to BIND_AUTO_CREATE when no flag is set.
     */
    ServiceFlag flag = ServiceFlag.BIND_AUTO_CREATE;

    ServiceConnection connection;

    boolean isBindService;

    /**
     * Defaults to true, while isBindService defaults to false.
     */
    boolean isLoadService = true;

    public ServiceFlag getFlag() {
        return flag;
    }

    public void setFlag(ServiceFlag flag) {
        this.flag = flag;
    }

    public ServiceConnection getConnection() {
        return connection;
    }

    public void setConnection(ServiceConnection connection) {
        this.connection = connection;
    }

    public boolean isBindService() {
        return isBindService;
    }

    public void setBindService(boolean bindService) {
        isBindService = bindService;
    }

    public boolean isLoadService() {
        return isLoadService;
    }

    public void setLoadService(boolean loadService) {
        isLoadService = loadService;
    }
}
