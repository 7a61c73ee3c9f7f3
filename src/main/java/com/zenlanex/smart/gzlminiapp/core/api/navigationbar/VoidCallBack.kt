package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/** Told that a navigation-bar call is done, or why it failed. */
interface VoidCallBack {
    fun onSuccess()

    fun onFail(errorMsg: String?)
}
