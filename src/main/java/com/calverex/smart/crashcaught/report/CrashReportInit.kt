package com.calverex.smart.crashcaught.report

import android.content.Context
import com.calverex.smart.crashcaught.CrashCatcher
import com.calverex.smart.crashcaught.report.callback.ReportAnrCallback
import com.calverex.smart.crashcaught.report.callback.ReportJavaCrashCallback
import com.calverex.smart.crashcaught.report.callback.ReportNativeCrashCallback

/**
 * What the crash reporter knows about the app when a crash is reported: the app id it reports
 * under (no reports without one), the pages visited and whether the app was in the foreground.
 */
object CrashReportInit {
    /**
     * Starts the reporter under the app id: the crash catcher gets the callbacks for Java crashes
     * (of any thread, with stack trace and thread), ANRs and native crashes.
     */
    @JvmStatic
    fun init(context: Context, appId: String) {
        this.appId = appId
        val app = context.applicationContext
        CrashCatcher.init(ReportJavaCrashCallback(app), ReportAnrCallback(app), ReportNativeCrashCallback(app))
    }

    @JvmStatic
    var appId: String = ""

    @JvmStatic
    var pageHistory: String = ""

    @JvmStatic
    var isAppForeground: Boolean = true
}
