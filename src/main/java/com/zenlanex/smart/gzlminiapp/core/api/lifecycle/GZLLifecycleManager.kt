/*
 * Tracks the app's activities and its foreground or background state through Android activity
 * lifecycle callbacks, and passes these events on to registered listeners. Once register hooks the
 * shared instance into an Application, created, resumed and started activities are moved to the
 * front of a stack, so topActivity is the most recent one. Counts of started and stopped
 * activities decide when the app goes to the background. Status listeners get onForeground and
 * onBackground. Mini app and page listeners get onDestroy only through dispatchMiniAppDestroy. The
 * listener lists are copy-on-write, so a listener can add or remove listeners while a dispatch
 * loop is running.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calverex.android.universal.base.TUNIContext
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

class GZLLifecycleManager : Application.ActivityLifecycleCallbacks {
    private val activityStack = LinkedList<Activity>()
    private var startedActivityCount = 0
    /**
     * This count drops below zero when an activity stops because of a configuration change. The
     * next start then brings it back up instead of counting as a new start. For example, a
     * rotation stop sets it to -1 and the restart sets it to 0, while startedActivityCount stays
     * unchanged, so no background event fires.
     */
    private var configChangingCount = 0
    private var inBackground = false
    private val applicationStatusListeners = CopyOnWriteArrayList<OnApplicationStatusChangedListener>()
    private val miniAppListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()
    private val miniAppPageListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()

    val isForeground: Boolean
        get() = !inBackground

    fun addApplicationStatusListener(listener: OnApplicationStatusChangedListener) {
        applicationStatusListeners.add(listener)
    }

    fun addMiniAppPageListener(listener: OnMiniAppLifecycleListener) {
        miniAppPageListeners.add(listener)
    }

    fun addMiniAppListener(listener: OnMiniAppLifecycleListener) {
        miniAppListeners.add(listener)
    }

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun unregister(app: Application) {
        app.unregisterActivityLifecycleCallbacks(this)
    }

    val topActivity: Activity?
        get() = if (activityStack.isEmpty()) null else activityStack.first

    fun dispatchMiniAppDestroy(ctx: TUNIContext) {
        for (listener in miniAppListeners) {
            listener.onDestroy(ctx)
        }
        for (listener in miniAppPageListeners) {
            listener.onDestroy(ctx)
        }
        // Both mini app and page listeners are cleared once the mini app is destroyed.
        miniAppListeners.clear()
        miniAppPageListeners.clear()
    }

    fun notifyAppStatus(activity: Activity, isForeground: Boolean) {
        if (applicationStatusListeners.isEmpty()) {
            return
        }
        for (listener in applicationStatusListeners) {
            if (isForeground) {
                listener.onForeground(activity)
            } else {
                listener.onBackground(activity)
            }
        }
    }

    fun removeApplicationStatusListener(listener: OnApplicationStatusChangedListener?) {
        if (listener != null) {
            applicationStatusListeners.remove(listener)
        }
    }

    fun removeMiniAppListener(listener: OnMiniAppLifecycleListener?) {
        if (listener != null) {
            miniAppListeners.remove(listener)
        }
    }

    private fun moveActivityToTop(activity: Activity) {
        if (activityStack.contains(activity)) {
            if (activityStack.first != activity) {
                activityStack.remove(activity)
                activityStack.addFirst(activity)
            }
        } else {
            activityStack.addFirst(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only a creation onto an empty stack reports the foreground here. Returns from the
        // background are reported in onActivityResumed instead.
        if (activityStack.size == 0) {
            notifyAppStatus(activity, true)
        }
        moveActivityToTop(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        moveActivityToTop(activity)
        if (inBackground) {
            inBackground = false
            notifyAppStatus(activity, true)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {
        // While in the background the stack is left alone here; the following onActivityResumed
        // moves the activity to the top in any case.
        if (!inBackground) {
            moveActivityToTop(activity)
        }
        if (configChangingCount < 0) {
            configChangingCount++
        } else {
            startedActivityCount++
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            configChangingCount--
        } else {
            // With two started activities, stopping both takes the count from 2 to 1 to 0. At 0
            // the app is marked as in the background and onBackground gets the last activity that
            // stopped.
            startedActivityCount--
            if (startedActivityCount <= 0) {
                inBackground = true
                notifyAppStatus(activity, false)
            }
        }
    }

    companion object {

        /**
         * Created eagerly; getInstance always hands back this one object, so every registration
         * and listener shares the same state.
         */
        private val INSTANCE = GZLLifecycleManager()

        @JvmStatic
        fun getInstance(): GZLLifecycleManager {
            return INSTANCE
        }

    }
}
