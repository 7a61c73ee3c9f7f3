package com.calverex.smart.messagepush;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calverex.smart.messagepush.service.TimeChangeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The message-push module's part of the time watcher (README): it starts the watcher with its
 * callback; then the user picks another time zone, and the system tells the apps. Prints what the
 * callback sees; after the watcher stops, a further change reaches nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeChangeExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        TimeZone before = TimeZone.getDefault();
        TimeChangeService watcher = new TimeChangeService();
        watcher.addCallback(() -> System.out.println("callback: time zone " + TimeZone.getDefault().getID() + ", local time "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        watcher.init();
        try {
            setTimeZone(app, "Asia/Tokyo");
            watcher.onDestroy();
            System.out.println("watcher stopped");
            setTimeZone(app, "Europe/Berlin");
        } finally {
            TimeZone.setDefault(before);
        }
    }

    /** The system's part: the zone is set (as the user picks it) and the apps are told. */
    private static void setTimeZone(Application app, String zone) {
        System.out.println("system: time zone set to " + zone);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setTimeZone(zone);
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra(Intent.EXTRA_TIMEZONE, zone));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
