/*
 * Loads a chosen PDF in the background and passes the result to the web page. The Dolphin form
 * queries the PDF's content on the IO dispatcher and sends it under "dolphinChooseFile". The other
 * form converts the Uri to page images on the Default dispatcher. Both show loading before the
 * work and hide it after.
 */
package com.alratec.utils.printer

import android.net.Uri
import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun pdfProcess(uri: Uri) {
    val printer = DolphinPrinterJsinterface
    printer.getActivity()!!.showLoading("转换中...")
    val content = Ref.ObjectRef<String>()
    content.element = ""
    // withContext suspends until the query ends, so hiding loading and sending the content both
    // come after it.
    withContext(Dispatchers.IO) {
        content.element = printer.queryPdfContent(uri)
    }
    Logger.d(
        DolphinPrinterJsinterface.getLogTag(),
        "pdfProcess current thread: " + Thread.currentThread().name + ", end"
    )
    printer.getActivity()!!.hideLoading()
    printer.sendMessageToWeb("dolphinChooseFile", content.element)
}

/**
 * The generic printer's flavour (PrinterJsinterface): the PDF's pages as pictures under "chooseFile".
 */
internal suspend fun PrinterJsinterface.pdfProcess(uri: Uri) {
    PrinterJsinterface.activity!!.showLoading("转换中...")
    var ret = withContext(Dispatchers.Default) {
        PrinterJsinterface.convertUriToPdfImages(uri)
    }
    Logger.d(PrinterJsinterface.tag,"pdfProcess current thread: ${Thread.currentThread().name}, end")
    PrinterJsinterface.activity!!.hideLoading()
    PrinterJsinterface.sendResult("chooseFile",ret)
}
