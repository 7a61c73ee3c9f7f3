package com.alratec.communication.httpretrofit

/**
 * A cloud reply read by the Retrofit client: its code (0 is success), data and message.
 */
class BaseResult<T> {
    var code: Int = -1
    var data: T? = null
    var msg: String? = null

    override fun toString(): String = "BaseResult(code=$code, data=$data, msg=$msg)"
}
