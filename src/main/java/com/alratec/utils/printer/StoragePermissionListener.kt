/*
 * Passes every permission result to collectBluePermission with the shared list, then records a
 * WRITE_EXTERNAL_STORAGE denial. When the write-storage result arrives, the list decides between
 * the permission settings dialog and scanWithParams with params. Other results only add to the
 * list, so write-storage must be delivered last.
 */
package com.alratec.utils.printer

import com.alratec.base.BaseActivity
import com.alratec.utils.UIUtility
import com.alratec.utils.rxpermissions2.Permission

internal class StoragePermissionListener(
    private val list: ArrayList<String>,
    private val context: BaseActivity,
    private val params: String
) : (Permission) -> Unit {

    override fun invoke(permission: Permission) {
        PrinterJsinterface.collectBluePermission(permission, list)
        if (permission.name.equals(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                ignoreCase = true
            )
        ) {
            if (!permission.granted) {
                list.add("android.permission.WRITE_EXTERNAL_STORAGE")
            }

            // Any denial recorded earlier in the list also blocks the scan.
            if (list.size > 0) {
                UIUtility.showPermissionSettingsDialog(
                    context,
                    PrinterJsinterface.buildPermissionMessage(list)
                )
            } else {
                PrinterJsinterface.scanWithParams(params, context)
            }
        }
    }
}
