/*
 * Applies the same status gate to copying: Idle passes the stored params to
 * PrinterJsinterface.copyFromJson, and every other status class is reported as failure code "1" on
 * the "printerCopy" channel.
 */
package com.alratec.utils.printer

import com.cyratra.lesdk.Status
import com.cyratra.lesdk.StatusClass
import com.alratec.communication.utils.Logger
import org.json.JSONObject

internal class PrinterCopyCallback(private val params: String) :
    ((StatusClass, Status) -> Unit) {
    override fun invoke(statusClass: StatusClass, status: Status) {
        Logger.d(PrinterJsinterface.tag, "statusClass:$statusClass")
        Logger.d(PrinterJsinterface.tag, "status:$status")
        when (statusClass) {
            StatusClass.Idle -> {
                PrinterJsinterface.copyFromJson(params)
            }

            else -> {
                val result = JSONObject()
                result.put("code", "1")
                // The caller learns which status class blocked the copy, not the finer status
                // value.
                result.put("msg", statusClass.toString())
                val strResult = result.toString()
                PrinterJsinterface.sendResult("printerCopy", strResult)
            }
        }
    }
}
