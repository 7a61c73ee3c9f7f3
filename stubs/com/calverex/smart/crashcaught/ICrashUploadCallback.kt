package com.calverex.smart.crashcaught

/**
 * Stand-in for the crash catcher SDK's upload callback (the SDK is not served): called by the
 * crash catcher with a caught crash (Java, ANR or native): the file it was saved to, the emergency
 * note, the stack trace and extra fields. Its default upload hands the crash to the catcher, which
 * keeps it.
 */
interface ICrashUploadCallback {
    fun onUpload(path: String, emergency: String, stackTrace: String, extra: Map<String, Any>) {
        CrashCatcher.uploads.add(listOf(this, path, emergency, stackTrace, extra))
    }
}
