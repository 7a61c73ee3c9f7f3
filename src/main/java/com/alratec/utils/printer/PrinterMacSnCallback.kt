/*
 * Passes the Bluetooth printer-info result, either the info or the error and each possibly null,
 * unchanged to PrinterJsinterface.getPrinterMacSnCallback.
 */
package com.alratec.utils.printer

import com.lenevoimage.lesdk.setup.ble.LeBleError
import com.lenevoimage.lesdk.setup.ble.LePrinterInfo

internal class PrinterMacSnCallback : (LePrinterInfo?, LeBleError?) -> Unit {
    override fun invoke(
        printerInfo: LePrinterInfo?,
        error: LeBleError?
    ) {
        PrinterJsinterface.getPrinterMacSnCallback(printerInfo, error)
    }
}
