/*
 * Two callbacks. One polls the authorization status by calling checkAuthStatus again every three
 * seconds while the HTTP code is non-zero. The other reports a LAN printer's status class to the
 * page as printerCheckStatus, and if the printer is not Offline it creates the shared printer from
 * the name and uri when none is set.
 */
package com.alratec.utils.printer

import com.alratec.communication.sdk.HttpCmdCallback
import com.alratec.communication.utils.Logger
import com.cyratra.lesdk.LePrinter
import com.cyratra.lesdk.Status
import com.cyratra.lesdk.StatusClass
import org.json.JSONObject

internal class CheckStatusCallback(private val authValue: String) : HttpCmdCallback<String> {
    override fun onResponse(response: String?, code: Int) {
        Logger.d(PrinterJsinterface.tag, "code : $code")
        // Poll again after a delay until the status code is 0
        if (code != 0) {
            // The sleep blocks the calling thread for 3 s, and polling continues with no attempt
            // limit for as long as responses carry a non-zero code.
            Thread.sleep(3000)
            PrinterJsinterface.checkAuthStatus(authValue)
        }
    }
}

/**
 * State of a LAN printer for the page's printerCheckStatus (the LeSDK answer).
 */
internal class PrinterCheckStatusCallback(
    private val name: String,
    private val uri: String
) : ((StatusClass, Status) -> Unit) {
    override fun invoke(statusClass: StatusClass, status: Status) {
        Logger.d(PrinterJsinterface.tag, "statusClass:$statusClass")
        Logger.d(PrinterJsinterface.tag, "status:$status")
        val result = JSONObject()
        // The code is "0" even for an offline printer, so the page must read the state from msg.
        result.put("code", "0")
        result.put("msg", statusClass.toString())
        if (statusClass.name != "Offline") {
            // An existing printer is kept, so a later check with a different name or uri does not
            // replace it.
            if (PrinterJsinterface.printer == null) {
                PrinterJsinterface.printer = LePrinter(name, uri)
            }
        }

        val strResult = result.toString()

        PrinterJsinterface.sendResult("printerCheckStatus", strResult)

    }
}
