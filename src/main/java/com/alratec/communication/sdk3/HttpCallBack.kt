package com.alratec.communication.sdk3

/**
 * Answer of a cloud HTTP request: the data of the reply, and its code (0 is success; a negative
 * code means the cloud could not be reached or answered nothing readable).
 */
abstract class HttpCallBack<T> {
    abstract fun onResponse(data: T?, code: Int)
}
