/*
 * Runs slow PDF work off the main thread between showLoading and hideLoading, then forwards the
 * outcome to the web side. pdfProcessFile resolves a Uri to a path and answers on
 * "elephantChooseFile". pdfProcess converts a PDF through PrinterJsinterface and answers on the
 * channel named by from.
 */
package com.alratec.utils.printer

import android.net.Uri
import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pdfProcessFile(uri: Uri) {
    val activity = ElephantPrinterJsinterface.activity
    activity!!.showLoading("转换中...")
    val path = withContext(Dispatchers.IO) {
        ElephantPrinterJsinterface.resolveUriPath(uri)
    }

    // This log comes after withContext returns, so the thread named is the caller's, not an IO
    // worker.
    Logger.d(ElephantPrinterJsinterface.logTag, "pdfProcess current thread: " + Thread.currentThread().name + ", end")
    ElephantPrinterJsinterface.activity!!.hideLoading()
    ElephantPrinterJsinterface.sendResult("elephantChooseFile", path)
}

internal suspend fun pdfProcess(from: String,filePath: String) {
    Logger.d(PrinterJsinterface.tag,"pdfProcess current thread: ${Thread.currentThread().name} start")
    PrinterJsinterface.activity!!.showLoading("转换中...")
    val ret = withContext(Dispatchers.Default) {
        PrinterJsinterface.convertPdfToImages(filePath)
    }
    Logger.d(PrinterJsinterface.tag,"pdfProcess current thread: ${Thread.currentThread().name}, end")
    PrinterJsinterface.activity!!.hideLoading()
    PrinterJsinterface.sendResult(from,ret)
}
