/*
 * Shows loading, runs chooseImageAndRecord on the IO dispatcher, hides loading and sends its
 * string to "chooseImage", leaving any camera screens open.
 */
package com.alratec.utils.printer

import android.content.Context
import android.content.Intent
import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PrinterJsinterface.runImageProcess(context: Context, data: Intent) {
    // 显示Loading
    activity!!.showLoading("转换中...")
    var content = ""
    // content is read only after this block returns.
    withContext(Dispatchers.IO) {
        content = chooseImageAndRecord(context, data)
    }
    Logger.d(tag, "imageProcess current thread: " + Thread.currentThread().name + ", end")
    // 隐藏Loading
    activity!!.hideLoading()

    sendResult("chooseImage", content)
}
