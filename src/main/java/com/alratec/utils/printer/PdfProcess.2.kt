package com.alratec.utils.printer

import android.net.Uri
import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pdfProcess(uri: Uri) {
    PrinterJsinterface.activity!!.showLoading("转换中...")
    // Conversion runs on Dispatchers.Default; its result string goes to "chooseFile" unchanged.
    var ret = withContext(Dispatchers.Default) {
        PrinterJsinterface.convertUriToPdfImages(uri)
    }
    Logger.d(PrinterJsinterface.tag,"pdfProcess current thread: ${Thread.currentThread().name}, end")
    PrinterJsinterface.activity!!.hideLoading()
    PrinterJsinterface.sendResult("chooseFile",ret)
}
