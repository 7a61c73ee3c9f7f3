/*
 * Declares the navigation bar operations: title, colors with optional animation, hiding the home
 * button and toggling the loading indicator, each reporting back through a VoidCallBack.
 * setNavigationBarColorWithResult also takes a lambda that receives the ending background color as
 * a nullable Int.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

interface NavigationBarProtocol {

    fun setNavigationBarTitle(title: String?,callBack: VoidCallBack?)
    fun setNavigationBarColorWithResult(frontColor: String?,
                                        backgroundColor: String?,
                                        animation: AnimPropObject?,
                                        resultCallback: VoidCallBack?,
                                        callBack: ((endBackgroundColor: Int?) -> Unit)?)
    fun setNavigationBarColor(frontColorIn: String?,
                              backgroundColorIn: String?,
                              animation: AnimPropObject?,
                              callBack: VoidCallBack?)
    fun hideHomeButton(callBack: VoidCallBack?)
    fun hideNavigationBarLoading(callBack: VoidCallBack?)
    fun showNavigationBarLoading(callback: VoidCallBack?)
}
