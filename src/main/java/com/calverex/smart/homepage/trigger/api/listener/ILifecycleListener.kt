package com.calverex.smart.homepage.trigger.api.listener

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * <b>Description</b>: homepage Fragment event
 */
interface ILifecycleListener{
    /**
     * {@link FragmentLifecycleEnum#onFragmentOnAttach}
     *
     * @param fragment
     */
    fun onFragmentOnAttach(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentOnCreate}
     *
     * @param fragment
     */
    fun onFragmentOnCreate(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentOnCreateView}
     *
     * @param fragment
     */
    fun onFragmentOnCreateView(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentOnViewCreated}
     *
     * @param fragment
     */
    fun onFragmentOnViewCreated(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentOnActivityCreated}
     *
     * @param fragment
     */
    fun onFragmentOnActivityCreated(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentOnStart}
     *
     * @param fragment
     */
    fun onFragmentOnStart(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentOnResume}
     *
     * @param fragment
     */
    fun onFragmentOnResume(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentOnPause}
     *
     * @param fragment
     */
    fun onFragmentOnPause(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentOnStop}
     *
     * @param fragment
     */
    fun onFragmentOnStop(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentOnDestroy}
     *
     * @param fragment
     */
    fun onFragmentOnDestroy(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentOnDetach}
     *
     * @param fragment
     */
    fun onFragmentOnDetach(activity: Activity, fragment: Fragment)

    /**
     * {@link FragmentLifecycleEnum#onFragmentDestroyView}
     *
     * @param fragment
     */
    fun onFragmentDestroyView(activity: Activity, fragment: Fragment)
}
