package com.calverex.smart.infraredsubdev_storage_api;

/** Stand-in for the IoT platform's infrared sub-device display settings. */
public interface IInfraredSubDevDisplayManager {
    Boolean getInfraredDevDisplaySettings(long homeId, String devId);
}
