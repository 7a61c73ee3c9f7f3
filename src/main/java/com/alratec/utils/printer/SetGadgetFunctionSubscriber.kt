/*
 * Turns the result of a set-gadget-function request into web page messages. An error reports the
 * HTTP status code and the error body text under "printerSetGadgetFunction", or -1 with an empty
 * message for non-HTTP errors. A response first sends a simplified success or error to
 * "dolphinPrint", then forwards the server's parsed JSON to "printerSetGadgetFunction". Any
 * exception while building the messages is caught.
 */
package com.alratec.utils.printer

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import rx.Subscriber

class SetGadgetFunctionSubscriber : Subscriber<ResponseBody>() {
    override fun onCompleted() {}
    override fun onError(e: Throwable?) {
        try {
            // These defaults remain for any error that is not an HttpException.
            var code = -1
            var errorMsg = ""
            if (e is HttpException) {
                code = e.code()
                errorMsg = e.message.toString()
                if (null != e.response()) {
                    if (e.response()!!.errorBody() != null) {
                        val errorBody = e.response()!!.errorBody()
                        // The error body, when present, replaces the exception message, with
                        // newlines stripped so it fits one JSON string value.
                        errorMsg = errorBody!!.string().replace("\n", "")
                    }
                }
            }
            val json = JSONObject()
            json.put("code", code)
            json.put("msg", errorMsg)
            val callBackStr = json.toString()
            DolphinPrinterJsinterface.sendMessageToWeb("printerSetGadgetFunction", callBackStr)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * A non-zero server code or a parse failure both end here; parse failures report code -1 with an empty msg.
     */
    override fun onNext(t: ResponseBody?) {
        // A missing or non-integer "code" field, or a body that is not JSON, throws and lands in
        // the catch below.
        try {
            val responseStr = t?.string()
            val json = JSONObject(responseStr)
            val code = json.getInt("code")
            // Example: server {"code":5} sends {"code":"1","msg":"setGadgetFunction error"} to
            // "dolphinPrint".
            if (code != 0) {
                val json = JSONObject()
                json.put("code", "1")
                json.put("msg", "setGadgetFunction error")
                val callBackStr = json.toString()
                DolphinPrinterJsinterface.sendMessageToWeb("dolphinPrint", callBackStr)
            } else {
                val json = JSONObject()
                json.put("code", 0)
                json.put("msg", "success")
                val callBackStr = json.toString()
                DolphinPrinterJsinterface.sendMessageToWeb("dolphinPrint", callBackStr)
            }
            // This json is the outer parsed server response, because the branch variables shadow
            // it. The server object is therefore forwarded as received.
            val callBackStr = json.toString()
            DolphinPrinterJsinterface.sendMessageToWeb("printerSetGadgetFunction", callBackStr)
        } catch (ex: Exception) {
            val json = JSONObject()
            json.put("code", -1)
            json.put("msg", "")
            DolphinPrinterJsinterface.sendMessageToWeb("printerSetGadgetFunction", json.toString())
        }
    }

}
