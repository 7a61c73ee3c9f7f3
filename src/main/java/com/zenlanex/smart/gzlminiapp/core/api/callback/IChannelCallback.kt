package com.zenlanex.smart.gzlminiapp.core.api.callback

/** Answer of a mini-app page call: success with an optional result, or failure with a message. */
interface IChannelCallback {
    fun onSuccess(result: Any?)

    fun onFail(errorMsg: String?)
}
