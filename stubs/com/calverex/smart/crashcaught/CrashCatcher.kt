package com.calverex.smart.crashcaught

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.Collections
import kotlin.concurrent.thread

/**
 * Stand-in for the platform's crash catcher (not served): hands the app's callbacks the Java
 * crashes of any thread (then the handler before it) and ANRs: the main thread running nothing
 * posted to it for more than ANR_LIMIT_MS, reported once per block with its stack trace. Native
 * crashes need the catcher's native library, which is not here, so the native callback is never
 * called. What the callbacks' default upload sends is kept in [uploads].
 */
object CrashCatcher {
    const val ANR_LIMIT_MS = 5000L
    private const val TICK_MS = 1000L

    /** Each upload: the callback, the crash file's path, the emergency note, the stack trace, the extra fields. */
    @JvmField
    val uploads: MutableList<List<Any>> = Collections.synchronizedList(ArrayList())

    @Volatile
    private var anrCallback: ICrashUploadCallback? = null

    @Volatile
    private var ticks = 0

    @JvmStatic
    fun init(javaCallback: ICrashUploadCallback, anrCallback: ICrashUploadCallback, nativeCallback: ICrashUploadCallback) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            javaCallback.onUpload("", "", Log.getStackTraceString(e), mapOf("thread" to thread.name))
            previous?.uncaughtException(thread, e)
        }
        if (this.anrCallback == null) thread(isDaemon = true, name = "anr-watchdog") { watch() }
        this.anrCallback = anrCallback
    }

    private fun watch() {
        val main = Handler(Looper.getMainLooper())
        var seen = -1
        var blocked = 0L
        while (true) {
            if (ticks != seen) {
                seen = ticks
                blocked = 0
            }
            main.post { ticks++ }
            Thread.sleep(TICK_MS)
            blocked += TICK_MS
            if (blocked > ANR_LIMIT_MS && blocked - TICK_MS <= ANR_LIMIT_MS) {
                val stack = Looper.getMainLooper().thread.stackTrace.joinToString("\n") { "\tat $it" }
                anrCallback?.onUpload("", "", stack, mapOf("thread" to Looper.getMainLooper().thread.name))
            }
        }
    }
}
