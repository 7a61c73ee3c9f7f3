/*
 * Converts a file on the IO dispatcher behind a loading indicator, then passes the result to the
 * callback named by from.
 */
package com.alratec.utils.printer

import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun pdfProcessFiles(from: String, filePath: String, originFilePath: String) {
    val instance = WhalePrinterJsinterface

    Logger.d(instance.tag, "pdfProcess current thread: ${Thread.currentThread().name} start")
    instance.activity!!.showLoading("转换中...")
    // Suspends until conversion ends, so hiding the indicator and the callback run only
    // afterwards, on the caller's dispatcher.
    val content = withContext(Dispatchers.IO) { instance.convertFile(filePath, originFilePath) }
    Logger.d(instance.tag, "pdfProcess current thread: ${Thread.currentThread().name}, end")
    instance.activity!!.hideLoading()
    instance.postCallback(from, content)
}
