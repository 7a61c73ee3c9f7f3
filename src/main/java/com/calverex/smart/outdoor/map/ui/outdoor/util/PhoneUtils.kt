/*
 * Resolves a phone number to a contact display name through the contacts provider's phone lookup,
 * and falls back to the number itself. Both the lookup and the READ_CONTACTS check use the
 * application context from MicroContext. getPhoneName is the entry point OdPhoneService uses when
 * it reports a call.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.calverex.smart.api.MicroContext

object PhoneUtils {

    /**
     * Returns null for a null or empty number. Otherwise it returns the first matching contact's
     * DISPLAY_NAME, or the number unchanged when nothing matches or no cursor comes back.
     */
    private fun getContactNameFromPhoneBook(phoneNumber: String?): String? {
        if (TextUtils.isEmpty(phoneNumber)) {
            return null
        }
        // Starts as the number, so an unmatched lookup returns the number unchanged.
        var contactName: String? = phoneNumber
        val projection: Array<String?> = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.NUMBER
        )
        val cursor: Cursor? = MicroContext.getApplication().applicationContext?.contentResolver
            ?.query(
                Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber)
                ),
                projection,
                null,
                null,
                null
            )
        cursor?.let {
            if (it.moveToFirst()) {
                contactName = it.getString(it.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
            }
            // Closed after the first row is read or found missing.
            it.close()
        }
        return contactName
    }

    /**
     * Uses the contact name only when READ_CONTACTS is granted and the lookup yields non-empty
     * text. Otherwise it returns the input, which may be null or empty. Because the lookup falls
     * back to the number, an unmatched number also comes back as it was.
     */
    fun getPhoneName(phoneNumber: String?): String? {
        return if (isPermissionCheckContract() == PERMISSION_GRANTED && !TextUtils.isEmpty(getContactNameFromPhoneBook(phoneNumber))) {
            getContactNameFromPhoneBook(phoneNumber)
        } else {
            phoneNumber
        }
    }

    /**
     * Returns the raw PackageManager result, PERMISSION_GRANTED or PERMISSION_DENIED, not a
     * Boolean.
     */
    fun isPermissionCheckContract() = ContextCompat.checkSelfPermission(
        MicroContext.getApplication().applicationContext,
        Manifest.permission.READ_CONTACTS
    )

    // Always reports support; the permission lookup is still performed
    fun isTelephonySupport(): Boolean? =
        PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE) || true
}
