package com.calverex.smart.api;

import com.calverex.smart.scene.business.api.IThingSceneBusinessService;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the IoT platform's service registry (not served here): one instance per service name. */
public final class MicroContext {
    private static final Map<String, Object> SERVICES = new HashMap<>();

    private MicroContext() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T findServiceByInterface(String name) {
        Object service = SERVICES.get(name);
        if (service == null && IThingSceneBusinessService.class.getName().equals(name)) {
            service = new IThingSceneBusinessService();
            SERVICES.put(name, service);
        }
        return (T) service;
    }
}
