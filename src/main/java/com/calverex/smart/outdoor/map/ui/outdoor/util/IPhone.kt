/*
 * Covers phone-call support: checking call-related permissions, deciding on a rationale prompt,
 * opening app settings and starting call-state monitoring.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.app.Activity
import android.content.Context

interface IPhone {
    fun isGranted(context: Context): Boolean
    fun openAppSettingPage(context: Activity)
    fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean
    fun startPhoneService(context: Context)
}
