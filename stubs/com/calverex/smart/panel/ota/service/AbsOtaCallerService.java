package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IoT platform's firmware (OTA) service (no firmware cloud or OTA page here): the
 * cloud's firmware state per device, none newer unless a firmware is published for it; upgrading
 * a device with a newer one installs it at once.
 */
public class AbsOtaCallerService extends MicroService {
    private static final Map<String, OTACheckStatusEnum> STATES = new HashMap<>();

    /** A newer firmware for the device is published in the cloud. */
    public static synchronized void publishFirmware(String devId) {
        STATES.put(devId, OTACheckStatusEnum.READY);
    }

    public static synchronized OTACheckStatusEnum checkStatus(String devId) {
        OTACheckStatusEnum state = STATES.get(devId);
        return state == null ? OTACheckStatusEnum.NO_NEW_VERSION : state;
    }

    public void goFirmwareUpgrade(Context context, String devId, boolean fromPanel) {
        synchronized (AbsOtaCallerService.class) {
            STATES.remove(devId);
        }
    }
}
