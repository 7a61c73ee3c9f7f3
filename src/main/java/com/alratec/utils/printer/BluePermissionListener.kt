/*
 * Handles each permission result of a request made before a Bluetooth printer scan, adding every
 * denied permission's name to the shared list. The decision is made when the location result
 * arrives, if location was the only permission requested, and otherwise when BLUETOOTH_CONNECT
 * arrives, so the code relies on that result coming after the others. A non-empty list opens the
 * permission settings dialog, and an empty one starts printer discovery with the given timeout.
 */
package com.alratec.utils.printer

import com.alratec.base.BaseActivity
import com.alratec.utils.UIUtility
import com.alratec.utils.rxpermissions2.Permission

internal class BluePermissionListener(
    private val list: ArrayList<String>,
    private val permissionArray: Array<String>,
    private val activity: BaseActivity,
    private val timeoutInSeconds: Int
) : (Permission) -> Unit {
    override fun invoke(permission: Permission) {
        if (permission.name.equals("android.permission.ACCESS_FINE_LOCATION", ignoreCase = true)) {
            if (!permission.granted) {
                list.add("android.permission.ACCESS_FINE_LOCATION")
            }
            // Only location was requested, so its result decides alone
            if (permissionArray.size == 1) {
                // With a one-element request, the list is checked right after the location result
                // is recorded.
                if (list.size > 0) {
                    // This path shows fixed dialog text rather than a message built from the list.
                    UIUtility.showPermissionSettingsDialog(
                        activity,
                        "--使用确切位置"
                    )
                } else {
                    PrinterJsinterface.discoverBlePrintersWithTimeout(
                        timeoutInSeconds
                    )
                }
            }
        } else if (permission.name.equals(
                "android.permission.BLUETOOTH_SCAN",
                ignoreCase = true
            )
        ) {
            // A BLUETOOTH_SCAN result only records a denial; the decision waits for
            // BLUETOOTH_CONNECT.
            if (!permission.granted) {
                list.add("android.permission.BLUETOOTH_SCAN")
            }
        } else if (permission.name.equals(
                "android.permission.BLUETOOTH_CONNECT",
                ignoreCase = true
            )
        ) {
            if (!permission.granted) {
                list.add("android.permission.BLUETOOTH_CONNECT")
            }
            // For example, if location is denied and both Bluetooth permissions are granted, the
            // list has size 1 and the dialog names only location.
            if (list.size > 0) {
                UIUtility.showPermissionSettingsDialog(
                    activity,
                    PrinterJsinterface.buildPermissionMessage(list)
                )
            } else {
                PrinterJsinterface.discoverBlePrintersWithTimeout(
                    timeoutInSeconds
                )
            }
        }
    }
}
