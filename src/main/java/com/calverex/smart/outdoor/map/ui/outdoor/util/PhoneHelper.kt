/*
 * Checks the permissions needed for call handling, sends the user to settings, and starts call
 * monitoring through one shared instance reached by get(). isGranted and
 * shouldReadCallShowRequestPermissionRationale pick a permission set by Android API level.
 * CALL_PHONE, READ_CONTACTS and READ_CALL_LOG are always in it, ANSWER_PHONE_CALLS is added from
 * API 28, and READ_PHONE_STATE from API 31, but only when PermissionsUtils reports it exists.
 * openAppSettingPage opens this app's system settings page, and startPhoneService hands off to
 * OdPhoneService.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.calverex.smart.android.common.utils.L

class PhoneHelper private constructor() : IPhone {
    companion object {
        /**
         * Eager singleton created with the companion object; the private constructor leaves get()
         * as the only way to obtain it.
         */
        private val util = PhoneHelper()
        fun get(): PhoneHelper {
            return util
        }
    }

    private val TAG: String = "PhoneHelper"

    /**
     * Returns true only when every permission in the set for the running API level is granted. The
     * && chain stops at the first missing one: on API 30 with CALL_PHONE denied, the result is
     * false and READ_CONTACTS and READ_CALL_LOG are never checked.
     */
    override fun isGranted(context: Context): Boolean {
        L.i(TAG, "isGranted")
        return when {
            // API 31 and up: when PermissionsUtils reports READ_PHONE_STATE as absent, the OR
            // short-circuits to true and only the other four permissions decide the result.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                L.i(TAG, "SDK_INT >= 31")
                (!PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)
                        || ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED)
                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ANSWER_PHONE_CALLS
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CALL_LOG
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            }

            // API 28 to 30: READ_PHONE_STATE is not checked at all.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                L.i(TAG, "SDK_INT >= 28")
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ANSWER_PHONE_CALLS
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CALL_LOG
                ) == PackageManager.PERMISSION_GRANTED
            }

            else -> {
                L.i(TAG, "SDK_INT >= order")
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CALL_LOG
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    /**
     * Opens the system app details screen for this app's own package, looked up through the
     * package manager. Any exception, such as no activity handling the intent, is printed and
     * swallowed, so the caller gets no sign of failure.
     */
    override fun openAppSettingPage(context: Activity) {
        try {
            context.packageManager?.let {
                val info = it.getPackageInfo(context.packageName, 0)
                if (null != info) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The package URI scheme tells the settings screen which app to show.
                    intent.data = Uri.fromParts("package", info.packageName, null)
                    context.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only if the system would show a rationale for every permission in the API-level
     * set. Android reports false for a permission never requested or blocked from asking again, so
     * one such permission makes the whole result false.
     */
    override fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean {
        L.i(TAG, "shouldReadCallShowRequestPermissionRationale")
        return when {
            // Same READ_PHONE_STATE rule as in isGranted: when PermissionsUtils reports it absent,
            // only the remaining four permissions are checked.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                (!PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_PHONE_STATE
                ))
                        && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ANSWER_PHONE_CALLS
                )
                        && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CALL_LOG
                )
                        && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CONTACTS
                )
                        && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CALL_PHONE
                )
            }

            // API 28 to 30 checks four permissions; the branch below 28 drops ANSWER_PHONE_CALLS.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ANSWER_PHONE_CALLS
                )
                        && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CALL_PHONE
                )
                        && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CALL_LOG
                )
                        && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CONTACTS
                ))
            }

            else -> {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CALL_PHONE
                )
                        && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CALL_LOG
                )
                        && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CONTACTS
                )
            }
        }
    }

    /**
     * Delegates to OdPhoneService, whose atomic flag makes repeated calls register the call-state
     * listener only once until it is stopped or registration fails.
     */
    override fun startPhoneService(context: Context) {
        OdPhoneService.startService(context)
    }
}
