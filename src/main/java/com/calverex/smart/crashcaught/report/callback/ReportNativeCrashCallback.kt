/*
 * Upload callback for native crashes that only forwards to the interface's default onUpload and
 * does not call ReportService.
 */
package com.calverex.smart.crashcaught.report.callback

import android.content.Context
import com.calverex.smart.crashcaught.ICrashUploadCallback

class ReportNativeCrashCallback(private val context: Context) : ICrashUploadCallback {

    override fun onUpload(
        path: String,
        emergency: String,
        stackTrace: String,
        extra: Map<String, Any>
    ) {
        super.onUpload(path, emergency, stackTrace, extra)
    }
}
