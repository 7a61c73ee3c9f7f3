package com.calverex.smart.messagepush.api.bean;

import java.util.List;

/**
 * The workout so far, sent to the panel at each fix: status (1 running, 2 ended, 3 paused),
 * times (ms), mileage (km), speeds (km/h), steps, calories and the track.
 */
public class SportLocationEvent {
    public String devId;
    public String exerciseType;
    public String sportInitiator;
    public double latitude;
    public double longitude;
    public int step;
    public int calorie;
    public int statusType;
    public long startTime;
    public long locationTime;
    public long pauseTime;
    public double mileage;
    public double rate;
    public double pace;
    public List<SportBean> locations;

    @Override
    public String toString() {
        return "SportLocationEvent{devId=" + devId + ", exerciseType=" + exerciseType + ", statusType=" + statusType
                + ", mileage=" + mileage + ", step=" + step + ", calorie=" + calorie + ", rate=" + rate
                + ", points=" + (locations == null ? 0 : locations.size()) + "}";
    }
}
