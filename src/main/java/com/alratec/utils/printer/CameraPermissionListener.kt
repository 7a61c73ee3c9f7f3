/*
 * Records a camera denial in the shared list and then uses the list to choose between the
 * permission settings dialog and starting the handwriting-removal camera.
 */
package com.alratec.utils.printer

import com.alratec.base.BaseActivity
import com.alratec.utils.UIUtility
import com.alratec.utils.rxpermissions2.Permission

internal class CameraPermissionListener(
    private val list: ArrayList<String>,
    private val activity: BaseActivity
) : (Permission) -> Unit {
    override fun invoke(permission: Permission) {
        if (!permission.granted && permission.name.equals(
                "android.permission.CAMERA",
                ignoreCase = true
            )
        ) {
            list.add("android.permission.CAMERA")
        }

        // This check runs for every result, not only the camera one, so an entry left in the list
        // by an earlier result also blocks the camera.
        if (list.size > 0) {
            UIUtility.showPermissionSettingsDialog(
                activity,
                PrinterJsinterface.buildPermissionMessage(list)
            )
        } else {
            PrinterJsinterface.startRemoveHandwritingCamera(activity)
        }
    }
}
