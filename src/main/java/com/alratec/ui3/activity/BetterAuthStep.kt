/*
 * Keeps weak references to the home and capture screens so that later calls can close them, and
 * opens the scan screen on request. trackActivity must run on a screen before finishActivities or
 * finishCaptureActivity can close it. A screen that was never tracked, or that has already been
 * garbage-collected, is skipped. Every public action except isEnabled returns at once when enabled
 * is false.
 */
package com.alratec.ui3.activity

import android.app.Activity
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.scan.qrcode.ScanManager
import com.calverex.smart.scankit.qrcode.activity.CaptureActivity
import java.lang.ref.WeakReference

object BetterAuthStep {

    // 开关，关闭时下列方法均不执行
    private val enabled = true

    // 使用弱引用保存 Activity，避免内存泄漏
    var homeActivityRef: WeakReference<Activity>? = null

    // 使用弱引用保存CaptureActivity，避免内存泄漏
    var captureActivityRef: WeakReference<Activity>? = null

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * 启动扫描 Activity
     */
    fun startScan(activity: Activity) {
        if (!enabled) return
        ScanManager.openScan(activity)
    }

    /**
     * 关闭所有弱引用的 Activity
     */
    fun finishActivities() {
        if (!enabled) return
        homeActivityRef?.get()?.finish()
        captureActivityRef?.get()?.finish()
    }

    /**
     * 追踪 Activity 实例
     */
    fun trackActivity(activity: Activity) {
        if (!enabled) return
        // A newer instance overwrites the earlier reference, so only the most recently tracked
        // screen of each kind can be closed.
        if (activity is ActivatorHomeActivity) {
            homeActivityRef = WeakReference(activity)
        }
        if (activity is CaptureActivity) {
            captureActivityRef = WeakReference(activity)
        }
    }

    /**
     * 关闭CaptureActivity实例
     */
    fun finishCaptureActivity() {
        if (!enabled) return
        captureActivityRef?.get()?.finish()
    }
}
