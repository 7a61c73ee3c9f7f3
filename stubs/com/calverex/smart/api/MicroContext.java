package com.calverex.smart.api;

import android.app.Application;

import com.alratec.base.BaseApplication;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * Stand-in for the IoT platform's module context (not served here): the app it runs in and its
 * service registry.
 */
public final class MicroContext {
    private MicroContext() {
    }

    public static Application getApplication() {
        return BaseApplication.getInstance();
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findServiceByInterface(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }
}
