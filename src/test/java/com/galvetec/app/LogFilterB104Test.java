package com.galvetec.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job B104: the filtered logger logs enabled levels with the caller's file and line, and drops the
 * levels the log switches turn off.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFilterB104Test {

    @Test
    public void debugLogsCallerLocationVerboseIsOff() {
        LogFilter.debugAt("B104", "hello");
        LogFilter.verboseAt("B104", "quiet");
        boolean located = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B104")) {
            assertFalse(item.msg.startsWith("quiet"));
            located |= item.type == Log.DEBUG && item.msg.startsWith("hello Thread[")
                    && item.msg.contains("File[LogFilterB104Test.java:L");
        }
        assertTrue(located);
    }
}
