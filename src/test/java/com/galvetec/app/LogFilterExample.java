package com.galvetec.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part of the filtered logger (README): it logs at each level through LogFilter; prints
 * the level switches and what reaches the log (enabled levels only, with the caller's file and line).
 */
@RunWith(RobolectricTestRunner.class)
public class LogFilterExample {
    @Test
    public void run() {
        System.out.println("verbose " + LogFilter.verboseEnabled + ", debug " + LogFilter.debugEnabled
                + ", info " + LogFilter.infoEnabled + ", warn " + LogFilter.warnEnabled + ", error " + LogFilter.errorEnabled);
        LogFilter.verboseAt("host", "verbose message");
        LogFilter.debugAt("host", "debug message");
        LogFilter.infoAt("host", "info message");
        LogFilter.warnAt("host", "warn message");
        LogFilter.errorAt("host", "error message");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("host")) {
            System.out.println("level " + item.type + ": " + item.msg
                    + (item.throwable == null ? "" : " (stack from " + item.throwable.getStackTrace()[0] + ")"));
        }
    }
}
