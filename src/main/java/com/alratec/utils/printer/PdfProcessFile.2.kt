package com.alratec.utils.printer

import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Overload of pdfProcess(Uri) that reads a file path and replies under the caller's from key
 * instead of "chooseFile".
 */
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
