package com.calverex.smart.multimedia.qrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import java.lang.ref.WeakReference

/**
 * The scan asked for: opens the capture screen and hands it the options and the listener when it
 * is made. A screen made again after its state was saved gets the same scan.
 */
object ScanQRCodeManager {
    private var options: ScanQRCodeOptions? = null
    private var listener: ScanResultListener? = null
    private var current: WeakReference<BaseCaptureActivity>? = null

    fun open(activity: Activity, options: ScanQRCodeOptions?, bundle: Bundle?, listener: ScanResultListener?) {
        this.options = options
        this.listener = listener
        val intent = Intent(activity, ScanQRCodeActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    fun onCreate(activity: BaseCaptureActivity) {
        current = WeakReference(activity)
        activity.resultListener = listener
        activity.setScanOptions(options)
        options = null
        listener = null
    }

    fun onSaveInstanceState(activity: BaseCaptureActivity) {
        options = activity.getScanOptions()
        listener = activity.resultListener
    }

    fun restartScan() {
        current?.get()?.restartScan()
    }
}
