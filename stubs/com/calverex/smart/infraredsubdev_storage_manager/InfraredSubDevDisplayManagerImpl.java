package com.calverex.smart.infraredsubdev_storage_manager;

import com.calverex.smart.infraredsubdev_storage_api.IInfraredSubDevDisplayManager;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the IoT platform's infrared sub-device display settings: shown unless set off. */
public class InfraredSubDevDisplayManagerImpl implements IInfraredSubDevDisplayManager {
    private static final InfraredSubDevDisplayManagerImpl INSTANCE = new InfraredSubDevDisplayManagerImpl();
    private final Map<String, Boolean> settings = new HashMap<>();

    public static InfraredSubDevDisplayManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized Boolean getInfraredDevDisplaySettings(long homeId, String devId) {
        Boolean value = settings.get(homeId + "/" + devId);
        return value == null ? Boolean.TRUE : value;
    }
}
