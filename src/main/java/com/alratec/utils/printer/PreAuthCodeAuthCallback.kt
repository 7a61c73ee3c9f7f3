/*
 * Reports the outcome of a BLE pre-auth code exchange to PrinterJsinterface under
 * "sendPreAuthCodeToPrinter" as a code/msg pair. Both callbacks log first and then send exactly
 * one result.
 */
package com.alratec.utils.printer

import com.lenevoimage.lesdk.setup.ble.LeAuthResultInfo
import com.lenevoimage.lesdk.setup.ble.LeBleAuthError
import com.lenevoimage.lesdk.setup.ble.OnLeBleAuthStatusCallback
import com.alratec.communication.utils.Logger
import org.json.JSONObject

class PreAuthCodeAuthCallback : OnLeBleAuthStatusCallback {

    override fun onAuthFinished(authInfo: LeAuthResultInfo) {
        Logger.d(PrinterJsinterface.tag, "sendPreAuthCode onAuthFinished:$authInfo")
        val resultJson = JSONObject()
        // Only an SDK result of 1 counts as success. Any other value, such as 2, gives code "1"
        // with that raw number as msg.
        if (authInfo.result == 1) {
            resultJson.put("code", "0")
            resultJson.put("msg", "success")
        }else{
            resultJson.put("code", "1")
            resultJson.put("msg", authInfo.result)
        }

        PrinterJsinterface.sendResult("sendPreAuthCodeToPrinter", resultJson.toString())

    }

    override fun onAuthFailed(error: LeBleAuthError) {
        Logger.d(PrinterJsinterface.tag, "sendPreAuthCode onAuthFailed:$error")
        val resultJson = JSONObject()
        resultJson.put("code", "1")
        // The SDK error is reported through its toString text, always with code "1".
        resultJson.put("msg", error.toString())
        PrinterJsinterface.sendResult("sendPreAuthCodeToPrinter", resultJson.toString())

    }
}
