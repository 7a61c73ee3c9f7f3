/*
 * Callback that receives a content string and an optional phone text, empty by default.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

interface ResultListener {
    fun onResult(content: String, phone: String = "")
}
