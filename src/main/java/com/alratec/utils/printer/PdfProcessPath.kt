/*
 * Converts the PDF at filePath, using originFilePath, through
 * ElephantPrinterJsinterface.convertPdfWithName on an IO thread. It then sends the returned path
 * to the web side on the channel named by from, with the shared loading indicator shown meanwhile.
 */
package com.alratec.utils.printer

import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pdfProcessPath(from: String, filePath: String, originFilePath: String) {
    Logger.d(ElephantPrinterJsinterface.logTag, "pdfProcess current thread: " + Thread.currentThread().name + " start")
    val activity = ElephantPrinterJsinterface.activity
    activity!!.showLoading("转换中...")
    val path = withContext(Dispatchers.IO) {
        ElephantPrinterJsinterface.convertPdfWithName(filePath, originFilePath)
    }

    Logger.d(ElephantPrinterJsinterface.logTag, "pdfProcess current thread: " + Thread.currentThread().name + ", end")
    ElephantPrinterJsinterface.activity!!.hideLoading()
    ElephantPrinterJsinterface.sendResult(from, path)
}
