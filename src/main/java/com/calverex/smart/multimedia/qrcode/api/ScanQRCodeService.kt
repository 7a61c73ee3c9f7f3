/*
 * Declares the service contract for opening a QR scanner from an activity, with an optional
 * options object and extras bundle, and for restarting scanning; results go to a listener.
 */
package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions

abstract class ScanQRCodeService : MicroService() {

    abstract fun openScanQRCode(activity: Activity, bundle: Bundle?, scanResultListener: ScanResultListener?)

    abstract fun openScanWithOption(activity: Activity,options: ScanQRCodeOptions?,bundle: Bundle?,scanResultListener: ScanResultListener?)

    abstract fun restartScan()

}
