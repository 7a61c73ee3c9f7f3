/*
 * Acts as the status check that gates a print: on StatusClass.Idle it forwards the stored params
 * and gadgetId to PrinterJsinterface.printWithParams with 0 as the second argument, and any other
 * status class sends a JSON failure result on the "print" channel.
 */
package com.alratec.utils.printer

import com.cyratra.lesdk.Status
import com.cyratra.lesdk.StatusClass
import com.alratec.communication.utils.Logger
import org.json.JSONObject

internal class PrintStatusCallback(
    private val params: String,
    private val gadgetId: String
) :
    ((StatusClass, Status) -> Unit) {
    override fun invoke(statusClass: StatusClass, status: Status) {
        Logger.d(PrinterJsinterface.tag, "statusClass:$statusClass")
        Logger.d(PrinterJsinterface.tag, "status:$status")
        when (statusClass) {
            StatusClass.Idle -> {
                PrinterJsinterface.printWithParams(params, 0, gadgetId)
            }

            else -> {
                val result = JSONObject()
                // Code "1" signals failure, and msg holds only the status class name; the detailed
                // status is logged but not sent.
                result.put("code", "1")
                result.put("msg", statusClass.toString())
                val strResult = result.toString()
                PrinterJsinterface.sendResult("print", strResult)
            }
        }
    }
}
