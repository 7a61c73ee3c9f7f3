/*
 * Lifecycle of a background monitor: start it, attach an optional result listener, stop it.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.content.Context

interface IService {
    fun startService(context: Context)
    fun setResultListener(resultListener: ResultListener?)
    fun stopService(context: Context)
}
