package com.calverex.smart.messagepush.sport;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.SportManagerService;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.lenovo.octopus.R;

import java.util.Map;

/**
 * The phone side of a workout the watch controls: a start runs the tracking service for the
 * watch, pause and continue are told to it, the end stops it (which ends the session).
 */
@ThingService("com.calverex.smart.messagepush.api.SportManagerService")
public class SportManagerServiceImpl extends SportManagerService {
    @Override
    public void startRunning(String devId, String exerciseType) {
        SportRequest request = new SportRequest();
        request.devId = devId;
        request.exerciseType = exerciseType;
        request.sportInitiator = "device";
        Context app = MicroContext.getApplication();
        ExerciseType type = ExerciseType.getTypeByForPanel(exerciseType);
        request.exerciseString = type == null ? null : app.getString(type.getName());
        request.locationString = app.getString(R.string.messagepush_sport_location);
        app.startForegroundService(new Intent(app, SportService.class)
                .putExtra(SportService.SPORT_DATA_REQUEST, JSON.toJSONString(request)));
    }

    @Override
    public void pauseRunning(String devId) {
        ThingSmartSdk.getEventBus().post(new SportStatusEvent(devId, SportStatusEvent.Status.PAUSE));
    }

    @Override
    public void continueRunning(String devId) {
        ThingSmartSdk.getEventBus().post(new SportStatusEvent(devId, SportStatusEvent.Status.CONTINUE));
    }

    @Override
    public void endRunning(String devId, Map<String, Object> extra) {
        Context app = MicroContext.getApplication();
        app.stopService(new Intent(app, SportService.class));
    }
}
