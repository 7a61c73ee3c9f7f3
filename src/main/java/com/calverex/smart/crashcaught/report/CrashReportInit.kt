package com.calverex.smart.crashcaught.report

import android.content.Context
import android.util.Log
import com.calverex.smart.crashcaught.report.callback.ReportJavaCrashCallback

/**
 * What the crash reporter knows about the app when a crash is reported: the app id it reports
 * under (no reports without one), the pages visited and whether the app was in the foreground.
 */
object CrashReportInit {
    /**
     * Starts the reporter under the app id: a crash of any thread is reported, with its stack
     * trace and thread, through the Java crash callback, then handed to the handler before it.
     */
    @JvmStatic
    fun init(context: Context, appId: String) {
        this.appId = appId
        val callback = ReportJavaCrashCallback(context.applicationContext)
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            callback.onUpload("", "", Log.getStackTraceString(e), mapOf("thread" to thread.name))
            previous?.uncaughtException(thread, e)
        }
    }

    @JvmStatic
    var appId: String = ""

    @JvmStatic
    var pageHistory: String = ""

    @JvmStatic
    var isAppForeground: Boolean = true
}
