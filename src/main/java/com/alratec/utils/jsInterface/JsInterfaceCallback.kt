package com.alratec.utils.jsInterface

/**
 * Answer of a headset request made for the H5 page: the data, or the SDK's error code and message;
 * ext carries what the request adds (e.g. the mac).
 */
interface JsInterfaceCallback<T> {
    fun onSuccess(data: T, ext: String)
    fun onFailure(code: String, msg: String, ext: String)
}
