/*
 * Turns the HTTP outcome of a set-gadget-function request into JSON messages for
 * PrinterJsinterface.sendResult. When a body arrives, onNext first sends a pass/fail verdict under
 * "print" and then forwards the parsed body under "printerSetGadgetFunction". When the request
 * fails, onError sends only a code/msg pair under "printerSetGadgetFunction". Each path catches
 * its own exceptions, so the subscriber never rethrows.
 */
package com.alratec.utils.printer

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import rx.Subscriber

class GadgetFunctionSubscriber : Subscriber<ResponseBody>() {

    override fun onNext(response: ResponseBody?) {
        try {
            val retString = response?.string()
            val retResult = JSONObject(retString)
            // A nonzero "code" in the body is a failure even though the HTTP call succeeded. If
            // "code" is missing or the body is not JSON, this throws and a failure result is sent.
            if (retResult.getInt("code") != 0) {
                PrinterJsinterface.sendResult(
                    "print", JSONObject().apply {
                        put("code", "1")
                        put("msg", "setGadgetFunction error")
                    }.toString()
                )
            } else {
                PrinterJsinterface.sendResult("print", JSONObject().apply {
                    put("code", "0")
                    put("msg", "success")
                }.toString())
            }

            // This is sent after the "print" verdict. It is skipped when parsing throws, because
            // the catch block sends only the failure verdict.
            PrinterJsinterface.sendResult("printerSetGadgetFunction", retResult.toString())

        } catch (e: Exception) {
            PrinterJsinterface.sendResult(
                "print", JSONObject().apply {
                    put("code", "1")
                    put("msg", "setGadgetFunction error")
                }.toString()
            )

        }

    }

    override fun onCompleted() {

    }

    override fun onError(e: Throwable?) {
        try {
            val resultJson = JSONObject()
            // These defaults stay for non-HTTP failures, so a network exception yields
            // {"code":-1,"msg":""}.
            var code = -1
            var msg = ""
            if (e is HttpException) {
                val httpException = e as HttpException?
                code = httpException!!.code()
                msg = httpException.message.toString()

                val response = httpException.response()
                if (null != response) {
                    if (response.errorBody() != null) {
                        val responseBody = response.errorBody()

                        var errorInfo = ""
                        // string() reads and consumes the error body, and its text replaces the
                        // exception message in msg.
                        errorInfo += responseBody!!.string()
                        // Newlines are stripped so the error body travels as a single-line msg
                        // value.
                        errorInfo = errorInfo.replace("\n".toRegex(), "")
                        msg = errorInfo
                    }
                }
            }

            resultJson.put("code", code)
            resultJson.put("msg", msg)
            PrinterJsinterface.sendResult("printerSetGadgetFunction", resultJson.toString())
        } catch (e: Exception) {
            // A failure while building the result, such as reading the error body, is only logged,
            // and no result is sent.
            e.printStackTrace()
        }
    }
}
