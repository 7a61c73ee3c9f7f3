/*
 * Declares page navigation operations that take a nullable url and report back through an
 * IChannelCallback. navigateBack also takes a nullable delta, and switchTab takes a type string.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

interface INavigatorSpec {

    fun navigateTo(url: String?, callback: IChannelCallback)
    fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback)
    fun redirectTo(url: String?, callback: IChannelCallback)
    fun switchTab(url: String?,type: String?, callback: IChannelCallback)
    fun reLaunch(url: String?, callback: IChannelCallback)

}
