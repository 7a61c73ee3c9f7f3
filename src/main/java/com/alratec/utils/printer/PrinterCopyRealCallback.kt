/*
 * Turns a copy's LeCopyResult into the JSON reply sent on the "printerCopy" channel, the same
 * channel PrinterCopyCallback uses when the status check fails.
 */
package com.alratec.utils.printer

import com.cyratra.lesdk.copy.LeCopyResult
import com.alratec.communication.utils.Logger
import org.json.JSONObject

internal object PrinterCopyRealCallback : ((LeCopyResult) -> Unit) {
    override fun invoke(copyresult: LeCopyResult) {
        val result = JSONObject()
        // Only Succeed maps to code "0"; every other result becomes code "1", with its name in
        // msg.
        if (copyresult == LeCopyResult.Succeed) {
            result.put("code", "0")
        } else {
            result.put("code", "1")
        }
        result.put("msg", copyresult.toString())
        val strResult = result.toString()
        PrinterJsinterface.sendResult("printerCopy", strResult)
        Logger.d(PrinterJsinterface.tag, "copyresult:$copyresult")
    }
}
