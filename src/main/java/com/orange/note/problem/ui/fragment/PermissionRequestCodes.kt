/*
 * Request code for the camera permission, equal to CameraPermissions.REQUEST_CODE.
 */
package com.orange.note.problem.ui.fragment

object PermissionRequestCodes {
    const val CAMERA_REQUEST_CODE = 1
}
