package com.calverex.smart.camera.floatwindow.utils

import android.app.Activity
import android.view.ViewGroup
import com.calverex.smart.camera.floatwindow.pip.CameraFloatView
import com.calverex.smart.camera.floatwindow.view.FloatLayout
import java.lang.ref.WeakReference

/**
 * The camera float window, one at a time: opened over the app from a page, small (1) or large (2),
 * closed on its close button.
 */
object FloatWindowManager {
    private var activityRef: WeakReference<Activity>? = null
    private var floatLayout: FloatLayout? = null
    private var cameraView: CameraFloatView? = null
    private var windowSize = 1

    /** Opens the camera's window; false when the window could not be shown. */
    @JvmStatic
    fun showFloatWindow(activity: Activity, devId: String, aspectRatio: Float): Boolean {
        closeFloatWindow()
        activityRef = WeakReference(activity)
        val context = activity.applicationContext
        val layout = FloatLayout(context, aspectRatio)
        val view = CameraFloatView(context, devId)
        layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        floatLayout = layout
        cameraView = view
        windowSize = 1
        return layout.addToWindow()
    }

    /** The page the window was opened from, while it is open. */
    fun getActivityContext(): Activity? = activityRef?.get()?.takeUnless { it.isFinishing }

    /** Switches between the small and the large window. */
    fun setWindowSize() {
        windowSize = if (windowSize == 1) 2 else 1
        floatLayout?.setZoom(windowSize)
    }

    fun closeFloatWindow() {
        cameraView?.onDestroy()
        floatLayout?.removeFromWindow()
        floatLayout = null
        cameraView = null
    }
}
