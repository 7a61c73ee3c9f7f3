/*
 * Receives decoded scan text, possibly null, with the scanning activity.
 */
package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity

interface ScanResultListener {
    fun dealDecodeMsg(activity: Activity, scanResult: String?)
}
