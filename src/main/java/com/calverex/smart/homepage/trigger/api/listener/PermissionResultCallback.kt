package com.calverex.smart.homepage.trigger.api.listener

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

/**
 * <b>Description</b>: Classes that implement this interface can be notified about
 * the results of granting or denying permissions for
 * the start of the permissions request flow.
 */
@Deprecated("此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
abstract class PermissionResultCallback(val target: FragmentActivity): ActivityCompat.OnRequestPermissionsResultCallback{
    /**
     * This form adds the activity. The inherited ActivityCompat three-argument
     * onRequestPermissionsResult is not implemented here either, so a concrete subclass must
     * implement both.
     */
    abstract fun onRequestPermissionsResult(activity: FragmentActivity, requestCode: Int, permissions: Array<String?>, grantResults: IntArray)

}
