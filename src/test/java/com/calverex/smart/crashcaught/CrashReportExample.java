package com.calverex.smart.crashcaught;

import com.calverex.smart.crashcaught.report.CrashReportInit;
import com.calverex.smart.event.stat.ThingStatSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The host app's part of the crash reporter (README): starts it under the app's id; then a thread
 * of the app crashes. Prints the stat event reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportExample {
    @Test
    public void start() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashReportInit.init(RuntimeEnvironment.getApplication(), "octopus");
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        }, "worker");
        worker.start();
        worker.join();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        List<Object[]> events = ThingStatSdk.getInstance().getEvents();
        Object[] event = events.get(events.size() - 1);
        System.out.println(event[1] + " " + event[3]);
    }
}
