package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.content.pm.PackageManager

import com.calverex.smart.api.MicroContext

/**
 * Permission look-ups for the phone feature.
 */
object PermissionsUtils {

    /**
     * Whether the app's manifest asks for the permission; false when the package cannot be read.
     */
    fun isPermissionExist(permission: String): Boolean {
        val app = MicroContext.getApplication()
        return try {
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions?.contains(permission) == true
        } catch (e: Exception) {
            false
        }
    }
}
