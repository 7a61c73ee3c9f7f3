/*
 * Relays the outcome of sending a pre-auth code to the web page under
 * "dolphinSendPreAuthCodeToPrinter". A failure passes the SDK's code and message through
 * unchanged. A finished callback maps 0 to success and shifts any other code. Either callback
 * sends its own message on the same channel.
 */
package com.alratec.utils.printer

import com.delicloud.delidevicesetup.callback.OnDeliAuthStatusCallback
import com.alratec.communication.utils.Logger
import org.json.JSONObject

class SendPreAuthCodeCallback : OnDeliAuthStatusCallback() {

    /**
     * The code and message are forwarded exactly as the SDK supplied them.
     */
    override fun onAuthFailed(code: Int, msg: String) {
        Logger.d(DolphinPrinterJsinterface.logTag, "sendPreAuthCode onAuthFailed code:$code, msg:$msg")
        val jsonObject = JSONObject()
        jsonObject.put("code", code)
        jsonObject.put("msg", msg)
        val callBackStr = jsonObject.toString()
        DolphinPrinterJsinterface.sendMessageToWeb("dolphinSendPreAuthCodeToPrinter", callBackStr)
    }

    override fun onAuthFinished(code: Int) {
        Logger.d(DolphinPrinterJsinterface.logTag, "sendPreAuthCode onAuthFinished code:$code")
        val jsonObject = JSONObject()
        if (code == 0) {
            jsonObject.put("code", 0)
            jsonObject.put("msg", "success")
        } else {
            jsonObject.put("code", code + 10) // non-zero codes are reported offset by 10
            // msg carries the same shifted number, not text. For example, finish code 3 sends
            // {"code":13,"msg":13}.
            jsonObject.put("msg", code + 10)
        }
        val callBackStr = jsonObject.toString()
        DolphinPrinterJsinterface.sendMessageToWeb("dolphinSendPreAuthCodeToPrinter", callBackStr)
    }
}
