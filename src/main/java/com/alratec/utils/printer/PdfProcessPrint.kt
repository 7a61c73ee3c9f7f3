/*
 * Runs print conversion for the original file and task on the IO dispatcher, suspending until it
 * finishes, with no loading indicator or callback.
 */
package com.alratec.utils.printer

import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun pdfProcessPrint(originFilePath: String, printTask: PrintTask) {
    val instance = WhalePrinterJsinterface

    withContext(Dispatchers.IO) { instance.convertForPrint(originFilePath, printTask) }
    Logger.d(instance.tag, "pdfProcess current thread: ${Thread.currentThread().name}, end")
}
