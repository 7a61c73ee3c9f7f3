package com.alratec.communication.httpretrofit

import com.google.gson.JsonElement

/**
 * Answer of a Retrofit request: the reply, or why it failed.
 */
interface ISubscriber {
    fun onSuccess(value: BaseResult<JsonElement>?)

    fun onFailure(value: String?)
}
