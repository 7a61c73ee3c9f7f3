/*
 * Upload callback for Java crashes that first runs the interface's default onUpload, then passes
 * the packed stack trace and extra to ReportService.reportJavaCrashFromSystem. The trace is UTF-8
 * encoded, Base64-encoded, compressed, Base64-encoded again and turned back into a String. path
 * and emergency are not sent.
 */
package com.calverex.smart.crashcaught.report.callback

import android.content.Context
import com.calverex.smart.crashcaught.ICrashUploadCallback
import com.calverex.smart.crashcaught.report.ReportService
import com.calverex.smart.crashcaught.report.util.Base64
import com.calverex.smart.crashcaught.report.util.compress
import java.nio.charset.Charset

class ReportJavaCrashCallback(private val context: Context) : ICrashUploadCallback {

    override fun onUpload(
        path: String,
        emergency: String,
        stackTrace: String,
        extra: Map<String, Any>
    ) {
        super.onUpload(path, emergency, stackTrace, extra)
        ReportService.reportJavaCrashFromSystem(
            context, String(
                compress(
                    String(
                        Base64.encodeBase64(
                            stackTrace.toByteArray(
                                Charset.forName("UTF-8")
                            )
                        )
                    )
                ).let { Base64.encodeBase64(it) }
            ), extra
        )
    }
}
