package com.calverex.smart.multimedia.qrcode.api

/** The codes a scan reads: QR codes, bar codes, or both. */
enum class ScanType {
    QR_CODE,
    BAR_CODE,
    ALL
}
