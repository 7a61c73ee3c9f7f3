package com.calverex.smart.messagepush.utils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/** Workout arithmetic (speed, mileage, steps, calories) and the watch's data-point names. */
public final class SportUtils {
    private SportUtils() {
    }

    /** Speed in km/h over metres and seconds; 0 without time. */
    public static double getRate(int metres, long seconds) {
        if (seconds <= 0) return 0;
        return metres * 3.6 / seconds;
    }

    /** Kilometres from metres. */
    public static double getMileage(int metres) {
        return metres / 1000.0;
    }

    /** Steps over metres, a step being 0.45 of the height (cm). */
    public static int getStepCount(int metres, int height) {
        if (height <= 0) return 0;
        return (int) (metres * 100 / (height * 0.45));
    }

    /** Walking/running kcal: kilometres walked times weight (kg) times 1.036. */
    public static int getCalorie(int steps, int height, int weight) {
        double km = steps * height * 0.45 / 100000.0;
        return (int) Math.round(km * weight * 1.036);
    }

    /** Cycling kcal: MET by speed (km/h) times weight (kg) times hours ridden. */
    public static int getRideCalorie(double rate, int weight, long ms) {
        double met = rate < 16 ? 4 : (rate < 20 ? 6 : 8);
        return (int) Math.round(met * weight * ms / 3600000.0);
    }

    /** The data-point code of a watch's data-point id, or the id when the device does not name it. */
    public static String getDpToDpCode(String devId, String dpId) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            for (Map.Entry<String, String> entry : device.getDpCodes().entrySet()) {
                if (entry.getValue().equals(dpId)) return entry.getKey();
            }
        }
        return dpId;
    }
}
