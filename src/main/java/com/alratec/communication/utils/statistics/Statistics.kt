package com.alratec.communication.utils.statistics

import android.app.Activity
import android.content.Context
import com.alratec.communication.utils.Logger

/**
 * Usage analytics. Nothing is recorded before the user has agreed to the privacy terms, which is
 * when initAnalytics is called.
 */
object Statistics {
    private const val TAG = "Statistics"

    @Volatile
    var initialized = false
        private set

    fun initAnalytics(context: Context) {
        initialized = true
        Logger.d(TAG, "analytics started for " + context.packageName)
    }

    /** Records a user action of a category (e.g. "C" a click) with optional details. */
    @JvmOverloads
    fun recordEvent(context: Context, category: String, action: String, extra: String = "") {
        record(context, category, action, extra)
    }

    fun trackCategoryEvent(context: Context, category: String, action: String, extra: String) {
        record(context, category, action, extra)
    }

    /** Records an event with one label, such as the id of the advert that was clicked. */
    fun trackEvent(context: Context, action: String, label: String?) {
        record(context, "E", action, label ?: "")
    }

    /** Records that the user is leaving or entering the app at an activity. */
    fun onActivityEnter(activity: Activity) {
        record(activity, "A", activity.javaClass.simpleName, "")
    }

    private fun record(context: Context, category: String, action: String, extra: String) {
        if (!initialized) {
            return
        }
        Logger.d(TAG, context.javaClass.simpleName + " " + category + "/" + action + " " + extra)
    }
}
