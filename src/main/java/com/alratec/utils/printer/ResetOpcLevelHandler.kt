/*
 * Reports the result of an OPC level reset to the web page as JSON under "elephantResetOPCLevel".
 * Success sends code 0 as a number, and every other result sends "1" as a string, each with the
 * result's text as msg.
 */
package com.alratec.utils.printer

import com.cyratra.lesdk.lshell.LsResult
import com.alratec.communication.utils.Logger
import org.json.JSONObject

internal object ResetOpcLevelHandler : (LsResult) -> Unit {
    override fun invoke(result: LsResult) {
        Logger.d(DolphinPrinterJsinterface.logTag, "resetOPCLevel: $result")
        val jsonObject = JSONObject()
        if (result == LsResult.ErrNone) {
            // Only LsResult.ErrNone counts as success.
            jsonObject.put("code", 0)
        } else {
            jsonObject.put("code", "1")
        }
        jsonObject.put("msg", result.toString())
        val callBackStr = jsonObject.toString()
        DolphinPrinterJsinterface.sendMessageToWeb("elephantResetOPCLevel", callBackStr)
    }
}
