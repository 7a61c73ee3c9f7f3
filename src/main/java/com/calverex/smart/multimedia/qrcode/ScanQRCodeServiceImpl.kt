package com.calverex.smart.multimedia.qrcode

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener

/** The scan service the platform finds by ScanQRCodeService. */
class ScanQRCodeServiceImpl : ScanQRCodeService() {
    override fun openScanQRCode(activity: Activity, bundle: Bundle?, scanResultListener: ScanResultListener?) =
        ScanQRCodeManager.open(activity, null, bundle, scanResultListener)

    override fun openScanWithOption(activity: Activity, options: ScanQRCodeOptions?, bundle: Bundle?,
                                    scanResultListener: ScanResultListener?) =
        ScanQRCodeManager.open(activity, options, bundle, scanResultListener)

    override fun restartScan() = ScanQRCodeManager.restartScan()
}
