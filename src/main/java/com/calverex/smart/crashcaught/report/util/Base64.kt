package com.calverex.smart.crashcaught.report.util

/** Base64 (RFC 4648, no line breaks) for the report texts. */
object Base64 {
    @JvmStatic
    fun encodeBase64(data: ByteArray): ByteArray = java.util.Base64.getEncoder().encode(data)
}
