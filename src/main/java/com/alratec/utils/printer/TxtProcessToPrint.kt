/*
 * Saves the text file as recent, then uploads it with fixed A4 settings so that the reply reaches
 * the print callback for the task.
 */
package com.alratec.utils.printer

fun txtProcessToPrint(filePath: String?, printTask: PrintTask) {
    WhalePrinterJsinterface.saveRecentFile(arrayListOf(filePath), "txt", 1)
    WhalePrinterJsinterface.uploadPrintFile(
        filePath,
        WhalePrinterJsinterface.gadgetId,
        "A4",
        "Plain",
        1,
        1,
        0,
        "all",
        TxtProcessPrintCallback(printTask)
    )
}
