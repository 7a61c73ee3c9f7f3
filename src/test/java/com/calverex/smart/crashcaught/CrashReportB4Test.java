package com.calverex.smart.crashcaught;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calverex.smart.crashcaught.report.CrashReportInit;
import com.calverex.smart.crashcaught.report.ReportService;
import com.calverex.smart.crashcaught.report.callback.ReportAnrCallback;
import com.calverex.smart.crashcaught.report.callback.ReportJavaCrashCallback;
import com.calverex.smart.event.stat.ThingStatSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** B4: crashes are reported as stat events once the app starts the reporter with its app id. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportB4Test {
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private Map<String, Object> lastParams() {
        java.util.List<Object[]> events = ThingStatSdk.getInstance().getEvents();
        return (Map<String, Object>) events.get(events.size() - 1)[3];
    }

    @Test
    public void b4JavaAndNativeCrashesAreReportedWithAppFields() throws Exception {
        CrashReportInit.setAppId("");
        int before = ThingStatSdk.getInstance().getEvents().size();
        new ReportJavaCrashCallback(app).onUpload("/tmp/c", "", "boom", Collections.emptyMap());
        assertEquals(before, ThingStatSdk.getInstance().getEvents().size());

        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashReportInit.init(app, "octopus");
        ReportService.reportGlobalParams("g1");
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "main");
        crashing.start();
        crashing.join();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        Map<String, Object> params = lastParams();
        assertEquals(1, params.get("caughtFrom"));
        assertEquals("2.0", params.get("logVersion"));
        assertEquals("octopus", params.get("appId"));
        assertEquals("g1", params.get("global"));
        assertEquals(app.getPackageName(), params.get("packageName"));
        assertTrue(((String) params.get("extraParams")).contains("main"));

        ReportService.reportNativeCrash(app, "SIGSEGV");
        assertEquals("native", lastParams().get("crashType"));
    }

    @Test
    public void b4TheMainThreadBlockedIsUploadedThroughTheAnrCallback() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashReportInit.init(app, "octopus");
        Thread.setDefaultUncaughtExceptionHandler(previous);
        Thread.sleep(CrashCatcher.ANR_LIMIT_MS + 2500);
        assertTrue(new ArrayList<>(CrashCatcher.uploads).stream().anyMatch(upload -> upload.get(0) instanceof ReportAnrCallback
                && ((String) upload.get(3)).contains("b4TheMainThreadBlockedIsUploadedThroughTheAnrCallback")));
    }
}
