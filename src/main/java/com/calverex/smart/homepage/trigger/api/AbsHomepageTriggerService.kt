/*
 * Declares an abstract micro-service contract for four homepage event channels: fragment
 * lifecycle, tab changes, device triggers and permission results. Each channel has a register and
 * an unregister method for its own listener type, plus a fire method that hands over the event.
 * Storing listeners and delivering fired events are left to the subclass.
 */
package com.calverex.smart.homepage.trigger.api

import android.app.Activity
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homepage.trigger.api.enums.DeviceTriggerEnum
import com.calverex.smart.homepage.trigger.api.enums.FragmentLifecycleEnum
import com.calverex.smart.homepage.trigger.api.enums.TabChangedEnum
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener
import com.calverex.smart.homepage.trigger.api.listener.ILifecycleListener
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.calverex.smart.homepage.trigger.api.listener.PermissionResultCallback

abstract class AbsHomepageTriggerService : MicroService() {

    abstract fun registerLifecycleListener(listener: ILifecycleListener)

    abstract fun unregisterLifecycleListener(listener: ILifecycleListener)

    /**
     * The activity may be null but the fragment may not; the trigger says which lifecycle step
     * occurred.
     */
    abstract fun fireLifecycle(activity: Activity?, fragment: Fragment, trigger: FragmentLifecycleEnum)

    abstract fun registerTabChangedListener(listener: ITabChangedListener)

    abstract fun unregisterTabChangedListener(listener: ITabChangedListener)

    abstract fun fireTabChanged(activity: Activity?, trigger: TabChangedEnum)

    abstract fun registerDevicesListener(listener: DevicesListener)

    abstract fun unregisterDevicesListener(listener: DevicesListener)

    abstract fun fireDevicesTrigger(activity: Activity?, trigger: DeviceTriggerEnum)

    /**
     * Overload that also passes the current home, which may be null.
     */
    abstract fun fireDevicesTrigger(activity: Activity?, homeBean: HomeBean?, trigger: DeviceTriggerEnum)

    abstract fun registerRequestPermissionsResultCallback(callback: PermissionResultCallback)

    abstract fun unregisterRequestPermissionsResultCallback(callback: PermissionResultCallback)

    /**
     * The arrays themselves are marked non-null, yet permissions may hold null entries.
     */
    abstract fun fireRequestPermissionsResult(activity: FragmentActivity, requestCode: Int, @NonNull permissions: Array<String?>,
                                     @NonNull grantResults: IntArray)

}
