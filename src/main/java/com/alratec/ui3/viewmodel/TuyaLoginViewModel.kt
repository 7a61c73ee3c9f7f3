package com.alratec.ui3.viewmodel

/**
 * The app's session on the IoT platform: its homes (familyViewModel, shared by the platform's
 * scene pages) and the current home's id.
 */
class TuyaLoginViewModel private constructor() {

    /** The current platform home's id, null while the user has no platform home. */
    fun getHomeId(): Long? = familyViewModel.getCurrentHomeLongId()

    companion object {
        @JvmField
        val familyViewModel = FamilyViewMdel()

        private val instance = TuyaLoginViewModel()

        @JvmStatic
        fun getInstance(): TuyaLoginViewModel = instance

        @JvmStatic
        fun getFamilyViewModel(): FamilyViewMdel = familyViewModel
    }
}
