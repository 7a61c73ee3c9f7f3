package com.calverex.smart.iap.google.api

/** Answer of a billing query. */
interface IPaymentCallback<T> {
    fun onSuccess(result: T)

    fun onError(code: Int, message: String)
}
