/*
 * Gives every ILifecycleListener callback a body that only writes a debug log line naming that
 * callback, so a subclass can override just the callbacks it needs and inherit the rest. No state
 * is kept, and each default ignores its activity and fragment arguments.
 */
package com.calverex.smart.homepage.trigger.api.impl

import android.app.Activity
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.trigger.api.listener.ILifecycleListener

/**
 * <b>Description</b>: the default implement of LifecycleListener, if you don't need all the callback,
 * please extend this class and rewrite the method that you want to listen
 */
open class DefaultLifecycleListener : ILifecycleListener {

    override fun onFragmentOnAttach(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnAttach")
    }

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnCreate")
    }

    override fun onFragmentOnCreateView(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnCreateView")
    }

    override fun onFragmentOnViewCreated(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnViewCreated")
    }

    override fun onFragmentOnActivityCreated(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnActivityCreated")
    }

    override fun onFragmentOnStart(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnStart")
    }

    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnResume")
    }

    override fun onFragmentOnPause(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnPause")
    }

    override fun onFragmentOnStop(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnStop")
    }

    override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnDestroy")
    }

    override fun onFragmentOnDetach(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnDetach")
    }

    /**
     * The log text here has no "On" after "Fragment", unlike the other callbacks, because it
     * follows this method's own name.
     */
    override fun onFragmentDestroyView(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentDestroyView")
    }

    companion object {
        /**
         * TAG is private to the companion, yet the inherited default methods still log with it, so
         * a subclass that does not override a callback logs under this tag rather than its own
         * class name.
         */
        private var TAG = "DefaultLifecycleListener"
    }
}
