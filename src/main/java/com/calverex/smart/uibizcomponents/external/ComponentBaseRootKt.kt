/*
 * Helpers that let a Facade back a delegated property, so reading it calls getValue, and that
 * build an ApiFacade whose interface class comes from the reified type parameter.
 */
@file:JvmName("ComponentBaseRootKt")

package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.MainThread
import kotlin.reflect.KProperty

/**
 * 委托属性取值，返回 [Facade.getValue] 的结果
 */
operator fun <T> Facade<out T>.getValue(thisRef: Any?, property: KProperty<*>): T? {
    return getValue()
}

@MainThread
inline fun <reified VA : Any> newCmpInstance(
    context: Context,
    componentN: String,
    noinline nativeImplCreator: ((context: Context, attrs: AttributeSet?, defStyleAttr: Int) -> VA)? = null
): ApiFacade<VA> {
    return ApiFacade(context, componentN, VA::class, nativeImplCreator)
}
