package com.alratec.utils.jsInterface

/** Outcome of a runtime permission request made for the H5 page. */
interface PermissionCallback {
    fun onPermissionGranted()
    fun onPermissionDenied(deniedPermissions: MutableList<String>?)
}
