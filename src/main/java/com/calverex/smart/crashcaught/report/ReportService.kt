/*
 * Gathers crash, ANR, error and framework crash reports from several public entry points. Each one
 * builds a parameter map with a category and a caught-from code, then passes it through the
 * private event method. event drops the report unless CrashReportInit.appId is set. Otherwise it
 * adds app, region, page-history, foreground and time fields, plus the last string given to
 * reportGlobalParams, and hands the map to ThingStatSdk. globalParams is the only state kept
 * between calls.
 */
package com.calverex.smart.crashcaught.report

import android.content.Context
import android.os.Process
import android.text.TextUtils
import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.crashcaught.report.util.encryptObject
import com.calverex.smart.crashcaught.report.util.getRegion
import com.calverex.smart.crashcaught.report.util.getVersionCode
import com.calverex.smart.crashcaught.report.util.getVersionName
import com.calverex.smart.event.stat.ThingStatSdk
import kotlin.jvm.JvmStatic
import kotlin.system.exitProcess

@Keep
object ReportService {

    /**
     * Key for the report body, set by every entry point except reportError, reportMiniappCrash and
     * reportRnCrash.
     */
    private const val CRASH = "crash"

    private const val EXTRA_PARAMS = "extraParams"

    private const val TYPE_CRASH = "Crash"

    private const val CATEGORY_RN = "ReactNative"

    private const val CRASH_TYPE_NATIVE = "native"

    private const val LOG_VERSION = "logVersion"

    private const val CATEGORY_ANR = "Anr"

    private const val CATEGORY_ERROR = "Error"

    private const val CATEGORY_FLUTTER = "Flutter"

    private const val CATEGORY_MINIAPP = "miniapp"

    /**
     * Sent as caughtFrom: 1 for ANR, native and system-caught Java crashes, 2 for reports handed
     * in by callers.
     */
    private const val CAUGHT_FROM_SYSTEM = 1

    private const val CAUGHT_FROM_BUSINESS = 2

    /**
     * Last value passed to reportGlobalParams, copied into every later event as global; each call
     * replaces it rather than merging.
     */
    private var globalParams = ""

    @JvmStatic
    fun reportJavaCrash(context: Context, content: String) {
        val params: HashMap<String, Any> = hashMapOf(CRASH to content)
        event(
            context = context,
            params = params,
            caughtFrom = CAUGHT_FROM_BUSINESS
        )
    }

    @JvmStatic
    fun reportJavaCrash(context: Context, params: HashMap<String, Any>?) {
        // A null map, or one without the crash key, is dropped without reporting.
        if (params?.containsKey(CRASH) == true) {
            event(
                context = context,
                params = params,
                caughtFrom = CAUGHT_FROM_BUSINESS
            )
        }
    }

    private fun event(
        context: Context,
        eventId: String = "",
        eventType: String = TYPE_CRASH,
        crashCategory: String = "",
        params: HashMap<String, Any>? = null,
        caughtFrom: Int
    ) {
        // Returning before any write leaves the caller's map untouched when no appId is set.
        if (TextUtils.isEmpty(CrashReportInit.appId)) {
            return
        }
        // The caller's map is filled in place, so these standard keys overwrite any same-named
        // keys the caller supplied.
        val map = params ?: hashMapOf()
        map["packageName"] = context.packageName
        map["appId"] = CrashReportInit.appId
        map["versionName"] = getVersionName(context)
        map["versionCode"] = getVersionCode(context).toString()
        map["region"] = getRegion(context)
        map["caughtFrom"] = caughtFrom
        map["page"] = CrashReportInit.pageHistory
        map["global"] = globalParams
        map["isAppForeground"] = CrashReportInit.isAppForeground
        map["eventTime"] = System.currentTimeMillis()
        ThingStatSdk.getInstance().reportEvent(
            eventId,
            eventType,
            crashCategory,
            map,
            true
        )
    }

    @JvmStatic
    fun reportAnrCrash(context: Context, content: String) {
        // LOG_VERSION "2.0" is sent only with ANR reports and system-caught Java crashes.
        val params: HashMap<String, Any> = hashMapOf(
            CRASH to content,
            LOG_VERSION to "2.0"
        )
        event(
            context = context,
            crashCategory = CATEGORY_ANR,
            params = params,
            caughtFrom = CAUGHT_FROM_SYSTEM
        )
    }

    @JvmStatic
    fun reportError(context: Context, params: HashMap<String, Any>?) {
        event(
            context,
            crashCategory = CATEGORY_ERROR,
            params = params ?: hashMapOf(),
            caughtFrom = CAUGHT_FROM_BUSINESS
        )
    }

    @JvmStatic
    fun reportFlutterCrash(
        context: Context,
        reason: String,
        starkTrace: MutableList<String>,
        params: HashMap<String, Any>?,
        killProcess: Boolean
    ) {
        // Exceptions while encrypting or sending are caught and not rethrown, so a requested
        // process kill still happens when reporting fails.
        try {
            val extra = params ?: hashMapOf()
            extra["reason"] = reason
            extra["starkTrace"] = starkTrace
            // Reason and stack trace travel only inside the encrypted crash value, whereas
            // reportMiniappCrash sends them as plain keys.
            val content: HashMap<String, Any> = hashMapOf(
                CRASH to encryptObject(context, extra)
            )
            event(
                context,
                crashCategory = CATEGORY_FLUTTER,
                params = content,
                caughtFrom = CAUGHT_FROM_BUSINESS
            )
        } catch (e: Exception) {
        } finally {
            // The kill runs after event has returned, so the report is handed to ThingStatSdk
            // before the process ends.
            if (killProcess) {
                Process.killProcess(Process.myPid())
                exitProcess(10)
            }
        }
    }

    @JvmStatic
    fun reportGlobalParams(params: String) {
        globalParams = params
    }

    @JvmStatic
    fun reportJavaCrashForRn(
        context: Context,
        content: String,
        params: HashMap<String, Any>?
    ) {
        // Extra params become one JSON string under extraParams instead of being merged, so they
        // cannot clash with the keys event adds.
        val contents: HashMap<String, Any> = hashMapOf(
            CRASH to content
        )
        if (params != null){
            contents[EXTRA_PARAMS] = JSONObject(params).toString()
        }
        event(
            context = context,
            params = contents,
            caughtFrom = CAUGHT_FROM_BUSINESS
        )
    }

    @JvmStatic
    fun reportJavaCrashFromSystem(
        context: Context,
        content: String,
        extra: Map<String, Any>
    ) {
        // Like reportJavaCrashForRn, but extra is required and the report is marked as
        // system-caught.
        val params: HashMap<String, Any> = hashMapOf(
            CRASH to content,
            LOG_VERSION to "2.0",
            EXTRA_PARAMS to JSONObject(extra).toString()
        )
        event(
            context = context,
            params = params,
            caughtFrom = CAUGHT_FROM_SYSTEM
        )
    }

    @JvmStatic
    fun reportMiniappCrash(
        context: Context,
        reason: String,
        starkTrace: MutableList<String>,
        params: HashMap<String, Any>?
    ) {
        // A caller-supplied map is modified in place by these writes and by event.
        val extra = params ?: hashMapOf()
        extra["reason"] = reason
        extra["starkTrace"] = starkTrace
        event(
            context,
            crashCategory = CATEGORY_MINIAPP,
            params = extra,
            caughtFrom = CAUGHT_FROM_BUSINESS
        )
    }

    @JvmStatic
    fun reportNativeCrash(
        context: Context,
        content: String
    ) {
        // Native crashes go under the default empty category and are distinguished only by
        // crashType.
        val params: HashMap<String, Any> = hashMapOf(
            CRASH to content,
            "crashType" to CRASH_TYPE_NATIVE
        )
        event(
            context = context,
            params = params,
            caughtFrom = CAUGHT_FROM_SYSTEM
        )
    }

    @JvmStatic
    fun reportRnCrash(context: Context, reason: String, jsStarkTrace: MutableList<String>, params: HashMap<String, Any>?) {
        // Uses rnReason and jsStarkTrace rather than the reason and starkTrace keys used for
        // Flutter and miniapp crashes.
        val extra = params ?: hashMapOf()
        extra["rnReason"] = reason
        extra["jsStarkTrace"] = jsStarkTrace
        event(
            context,
            crashCategory = CATEGORY_RN,
            params = extra,
            caughtFrom = CAUGHT_FROM_BUSINESS
        )
    }
}
