package com.calverex.smart.crashcaught.report

/**
 * What the crash reporter knows about the app when a crash is reported: the app id it reports
 * under (no reports without one), the pages visited and whether the app was in the foreground.
 */
object CrashReportInit {
    @JvmStatic
    var appId: String = ""

    @JvmStatic
    var pageHistory: String = ""

    @JvmStatic
    var isAppForeground: Boolean = true
}
