/*
 * Parses a device's data-point JSON, maps each raw key to that device's data-point code, and
 * drives a workout from the result. An exercise_control value either starts a workout, when it
 * arrives alone with a known exercise_type, or goes through setControl to pause, continue or end.
 * Those commands are forwarded to the SportManagerService found in the service manager. While
 * isSportStart is true, heart-rate readings update the static max, min, current and average
 * figures, and blood-oxygen readings are stored by timestamp. All state is static and shared by
 * every caller, and resetHartRate clears it at each start.
 */
package com.calverex.smart.messagepush.sport;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.SportManagerService;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.utils.SportUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SportDpsParse {

    /*
     * {"exercise_control“：“start","exercise_type"："indoor_run"}  开始
     * {"exercise_control“：“continue"}     暂停后继续
     * {"exercise_control“：“pause"}     暂停
     * {"exercise_control“：“end"}     完成
     * */

    public static final String SPORT_EXERCISE_CONTROL = "exercise_control";
    public static final String SPORT_EXERCISE_TYPE = "exercise_type";
    public static final String SPORT_HEART_RATE = "heart_rate";
    public static final String SPORT_BLOOD_OXYGEN = "blood_oxygen";
    public static final String SPORT_CONTROL_START = "start";
    public static final String SPORT_CONTROL_PAUSE = "pause";
    public static final String SPORT_CONTROL_CONTINUE = "continue";
    public static final String SPORT_CONTROL_END = "end";
    public static final String SPORT_EXERCISE_REALTIME = "exercise_realtime";
    /**
     * Heart-rate samples keyed by the millisecond they were parsed, in insertion order; two
     * readings parsed in the same millisecond overwrite each other.
     */
    public final static LinkedHashMap<Long, Integer> avgRateMap = new LinkedHashMap<>();
    /**
     * Blood-oxygen samples keyed the same way as avgRateMap and cleared together with it.
     */
    public final static LinkedHashMap<Long, Integer> bloodOxygenMap = new LinkedHashMap<>();
    /**
     * A value of 0 means no reading yet; minRate relies on this so the first reading of a workout
     * always becomes the minimum.
     */
    public static int maxRate;
    public static int minRate;
    public static int avgRate;
    public static int curRate;
    /**
     * Gates whether heart-rate and blood-oxygen readings are recorded: start and continue set it,
     * and pause and end clear it.
     */
    public static boolean isSportStart = false;

    /**
     * Integer mean of all stored samples, truncated. For example, 70, 71 and 73 sum to 214, and
     * 214 / 3 gives 71. It divides by the map size, so it must only run after a sample was added;
     * an empty map would throw ArithmeticException.
     */
    private static int calculateAverage() {
        int sum = 0;
        int size = avgRateMap.size();
        for (Integer ct : avgRateMap.values()) {
            sum += ct;
        }
        L.i("MessagePush_TAG", "avgRateMap size:" + size + ", sum:" + sum);
        return sum / size;
    }

    private static void continueRunning(String devId) {
        // The service is looked up on every call, and if none is registered the command is dropped
        // without notice.
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (service != null) {
            service.continueRunning(devId);
        }
    }

    private static void endRunning(String devId) {
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (service != null) {
            service.endRunning(devId, null);
        }
    }

    private static void pauseRunning(String devId) {
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (service != null) {
            service.pauseRunning(devId);
        }
    }

    /**
     * Clears all samples and zeroes the statistics, but leaves isSportStart unchanged.
     */
    public static void resetHartRate() {
        L.i("MessagePush_TAG", "resetHartRate");
        avgRateMap.clear();
        bloodOxygenMap.clear();
        maxRate = 0;
        minRate = 0;
        avgRate = 0;
        curRate = 0;
    }

    public static void resolve(String devId, String dps) {

        // Nothing here catches a parse failure, so malformed dps aborts the whole call.
        JSONObject object = JSON.parseObject(dps);
        Map<String, Object> dpsMap = new HashMap<>();

        for (Map.Entry<String, Object> entry : object.entrySet()) {
            String code = SportUtils.getDpToDpCode(devId, entry.getKey());
            // If two raw keys map to the same code, the later entry overwrites the earlier one.
            dpsMap.put(code, entry.getValue());
        }

        L.i("MessagePush_TAG", "dps:" + JSON.toJSONString(dpsMap) + ", isSportStart:" + isSportStart);

        // 运动控制
        if (dpsMap.get(SportDpsParse.SPORT_EXERCISE_CONTROL) != null) {
            String exerciseControlCode = String.valueOf(dpsMap.get(SportDpsParse.SPORT_EXERCISE_CONTROL));
            L.i("MessagePush_TAG", "resolve:" + exerciseControlCode);
            // A start only counts here when the payload holds exactly the control and the type. A
            // start bundled with other points, such as heart_rate, falls to setControl instead,
            // which resets and sets isSportStart but never calls startRunning.
            if (SportDpsParse.SPORT_CONTROL_START.equals(exerciseControlCode) && dpsMap.size() == 2 && dpsMap.get(SportDpsParse.SPORT_EXERCISE_TYPE) != null) {
                // 运动数据上报,开始计算运动数据计算及上报
                String exerciseType = String.valueOf(dpsMap.get(SportDpsParse.SPORT_EXERCISE_TYPE));
                L.i("MessagePush_TAG", "exerciseType:" + exerciseType);
                ExerciseType type = ExerciseType.getTypeByForDevice(exerciseType);
                // An unknown type returns from the whole method, so heart-rate and oxygen values
                // in the same payload are skipped as well.
                if (type == null) return;
                // 设备只下发过来一个运动数据时，重置变量
                SportDpsParse.resetHartRate();
                SportDpsParse.isSportStart = true;
                // Passes the panel-side name of the exercise type, not the raw device string.
                SportDpsParse.startRunning(devId, type.getForPanel());
            } else {
                SportDpsParse.setControl(devId, exerciseControlCode);
            }
        }

        //总之，只有在运动状态中才会统计心率
        if (dpsMap.get(SportDpsParse.SPORT_HEART_RATE) != null && isSportStart) {
            try {
                // The value is turned into a string and then parsed, so both numbers and numeric
                // strings work. Text such as "72.5" throws before any field changes, and the catch
                // swallows the error.
                int heartRate = Integer.parseInt(String.valueOf(dpsMap.get(SportDpsParse.SPORT_HEART_RATE)));
                curRate = heartRate;
                long currentTime = System.currentTimeMillis();
                avgRateMap.put(currentTime, heartRate);
                if (heartRate > maxRate) {
                    maxRate = heartRate;
                }
                if (minRate == 0 || minRate > heartRate) {
                    minRate = heartRate;
                }
                // The average is recomputed over every sample on each reading, so the cost grows
                // with the length of the workout.
                avgRate = calculateAverage();
                L.i("MessagePush_TAG", "maxRate:" + maxRate + ", minRate:" + minRate + ", avgRate:" + avgRate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 解析血氧dps
        if (dpsMap.get(SportDpsParse.SPORT_BLOOD_OXYGEN) != null && isSportStart) {
            try {
                String bloodOxygen = String.valueOf(dpsMap.get(SportDpsParse.SPORT_BLOOD_OXYGEN));
                int bloodOxygenValue = Integer.parseInt(bloodOxygen);
                long currentTime = System.currentTimeMillis();
                bloodOxygenMap.put(currentTime, bloodOxygenValue);
                L.i("MessagePush_TAG", "bloodOxygen:" + bloodOxygen);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Null or empty commands return early, and unknown strings are ignored by the default case.
     */
    private static void setControl(String devId, String controlExercise) {
        if (TextUtils.isEmpty(controlExercise)) {
            return;
        }
        switch (controlExercise) {
            case SPORT_CONTROL_START:
                // Unlike the start path in resolve, this resets and enables recording but does not
                // call startRunning.
                resetHartRate();
                isSportStart = true;
                break;
            case SPORT_CONTROL_PAUSE:
                // 暂停
                isSportStart = false;
                pauseRunning(devId);
                break;
            case SPORT_CONTROL_CONTINUE:
                // 继续 没有暂停就连续
                isSportStart = true;
                continueRunning(devId);
                break;
            case SPORT_CONTROL_END:
                // 完成
                isSportStart = false;
                endRunning(devId);
                break;
            default:
                break;
        }
    }

    private static void startRunning(String devId, String exerciseType) {
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (service != null) {
            service.startRunning(devId, exerciseType);
        }
    }

}
