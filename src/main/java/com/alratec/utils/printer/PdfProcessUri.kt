/*
 * Converts content at a Uri on the IO dispatcher behind a loading indicator, then posts the result
 * to the fixed whaleChooseFile callback.
 */
package com.alratec.utils.printer

import android.net.Uri
import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun pdfProcessUri(uri: Uri) {
    val instance = WhalePrinterJsinterface

    instance.activity!!.showLoading("转换中...")
    val content = withContext(Dispatchers.IO) { instance.convertUri(uri) }
    // Logged after the suspension, so it names the thread the coroutine resumed on.
    Logger.d(instance.tag, "pdfProcess current thread: ${Thread.currentThread().name}, end")
    instance.activity!!.hideLoading()
    instance.postCallback("whaleChooseFile", content)
}
