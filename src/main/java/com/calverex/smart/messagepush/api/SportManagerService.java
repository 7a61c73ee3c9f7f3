package com.calverex.smart.messagepush.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/** Runs the phone side of a workout the watch controls: start, pause, continue and end it. */
public abstract class SportManagerService extends MicroService {
    public abstract void startRunning(String devId, String exerciseType);

    public abstract void pauseRunning(String devId);

    public abstract void continueRunning(String devId);

    public abstract void endRunning(String devId, Map<String, Object> extra);
}
