package com.calverex.smart.messagepush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calverex.smart.messagepush.sport.SportDpsParse;
import com.calverex.smart.messagepush.sport.SportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The platform's part of the watch workout (README): hands the module a watch's data-point
 * report that starts an outdoor run, then one that ends it; the Android host runs the service
 * started. Prints the workout notification and the service stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class SportExample {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        SportDpsParse.resolve("watch1", "{\"exercise_control\":\"start\",\"exercise_type\":\"outdoor_run\"}");
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<SportService> service = Robolectric.buildService(SportService.class, started).create().startCommand(0, 1);
        System.out.println("== " + started.getStringExtra(SportService.SPORT_DATA_REQUEST));
        System.out.println(shadowOf(service.get()).getLastForegroundNotification().extras.getCharSequence("android.title"));
        SportDpsParse.resolve("watch1", "{\"exercise_control\":\"end\"}");
        System.out.println("stopped: " + shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }
}
