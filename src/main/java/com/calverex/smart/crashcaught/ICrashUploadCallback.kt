package com.calverex.smart.crashcaught

/**
 * Called by the crash catcher with a caught crash (Java, ANR or native): the file it was saved
 * to, the emergency note, the stack trace and extra fields. Implementations report it.
 */
interface ICrashUploadCallback {
    fun onUpload(path: String, emergency: String, stackTrace: String, extra: Map<String, Any>) {}
}
