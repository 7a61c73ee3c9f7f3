/*
 * Supplies the single camera permission and request code 1 for permission requests.
 */
package com.orange.note.problem.ui.fragment

import android.Manifest

internal object CameraPermissions {
    private val PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA
    )
    const val REQUEST_CODE = 1

    @JvmStatic
    fun getPermissions(): Array<String> {
        return PERMISSIONS
    }
}
