package com.calverex.smart.scene.model.result

/** The outcome of a load or change: its data, or what went wrong. */
sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}

val Result<*>.succeeded: Boolean
    get() = this is Result.Success

val <T> Result<T>.data: T?
    get() = (this as? Result.Success)?.data
