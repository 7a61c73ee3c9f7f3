package com.calverex.smart.messagepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.service.TimeChangeService;
import com.calverex.smart.messagepush.sport.SportDpsParse;
import com.calverex.smart.messagepush.sport.SportLocationManager;
import com.calverex.smart.messagepush.sport.SportService;
import com.calverex.stencil.bean.location.LocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** B19 the watch workout service (GPS track, mileage, steps) and B20 the time-change watcher. */
@RunWith(RobolectricTestRunner.class)
public class SportAndTimeServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Gets the workout events the service posts on the platform's bus. */
    public static class Panel {
        public final List<SportLocationEvent> events = new ArrayList<>();

        public void onEvent(SportLocationEvent event) {
            events.add(new SportLocationEvent() {{
                statusType = event.statusType;
                mileage = event.mileage;
                step = event.step;
                devId = event.devId;
            }});
        }
    }

    /** Gets the pause and continue the workout service is told. */
    public static class StatusPanel {
        public final List<SportStatusEvent> told = new ArrayList<>();

        public void onEvent(SportStatusEvent event) {
            told.add(event);
        }
    }

    private static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void b19WorkoutTracksDistanceAndEndsWithService() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Panel panel = new Panel();
        ThingSmartSdk.getEventBus().register(panel);
        SportRequest req = new SportRequest();
        req.devId = "watch1";
        req.exerciseType = "outdoorCycling";
        req.height = 170;
        req.weight = 60;
        req.exerciseString = "户外骑行";
        ServiceController<SportService> service = Robolectric.buildService(SportService.class,
                new Intent(app, SportService.class).putExtra(SportService.SPORT_DATA_REQUEST, JSON.toJSONString(req)))
                .create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix(39.9000, 116.4000));
        Thread.sleep(1100);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        shadowOf(lm).simulateLocation(fix(39.9001, 116.4000));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SportLocationEvent last = panel.events.get(panel.events.size() - 1);
        assertEquals(1, last.statusType);
        assertEquals(0.011, last.mileage, 0.001);
        assertTrue(last.step > 0);

        ThingSmartSdk.getEventBus().post(new SportStatusEvent("watch1", SportStatusEvent.Status.PAUSE));
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        service.destroy();
        last = panel.events.get(panel.events.size() - 1);
        assertEquals(2, last.statusType);
        assertEquals("watch1", last.devId);
        ThingSmartSdk.getEventBus().unregister(panel);
    }

    @Test
    public void b19WorkoutStartedAgainMeasuresOnlyItsOwnTrack() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SportRequest req = new SportRequest();
        req.devId = "watch3";
        req.exerciseType = "outdoorRun";
        req.height = 170;
        req.weight = 60;
        SportLocationManager sport = SportLocationManager.getInstance();
        sport.start(req);
        sport.onLocation(new LocationBean(39.9000, 116.4000));
        sport.end("watch3");

        sport.start(req);
        sport.onLocation(new LocationBean(39.9001, 116.4000));
        assertEquals(0, sport.getCurrentDistance());
        assertEquals(0.0, sport.getSportLocationEvent().mileage, 0.0);
        sport.end("watch3");
    }

    @Test
    public void b19WatchStartPauseAndEndRunThePhoneWorkout() {
        SportDpsParse.resolve("watch2", "{\"exercise_control\":\"start\",\"exercise_type\":\"outdoor_run\"}");
        Intent start = shadowOf(app).getNextStartedService();
        SportRequest req = JSON.parseObject(start.getStringExtra(SportService.SPORT_DATA_REQUEST), SportRequest.class);
        assertEquals("watch2", req.devId);
        assertEquals("outdoorRun", req.exerciseType);
        assertEquals("户外跑步", req.exerciseString);
        assertEquals("正在记录运动轨迹", req.locationString);

        StatusPanel service = new StatusPanel();
        ThingSmartSdk.getEventBus().register(service);
        SportDpsParse.resolve("watch2", "{\"exercise_control\":\"pause\"}");
        SportDpsParse.resolve("watch2", "{\"exercise_control\":\"continue\"}");
        ThingSmartSdk.getEventBus().unregister(service);
        assertEquals(SportStatusEvent.Status.PAUSE, service.told.get(0).statusEnum);
        assertEquals(SportStatusEvent.Status.CONTINUE, service.told.get(1).statusEnum);
        SportDpsParse.resolve("watch2", "{\"exercise_control\":\"end\"}");
        assertEquals(SportService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void b20TimeZoneAndClockChangesRunTheCallback() {
        int[] runs = {0};
        TimeChangeService watcher = new TimeChangeService();
        watcher.addCallback(() -> runs[0]++);
        watcher.init();
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, runs[0]);
        watcher.onDestroy();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, runs[0]);
    }
}
