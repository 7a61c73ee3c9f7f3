package com.alratec.utils.printer

import com.alratec.communication.sdk.HttpCmdCallback
import com.alratec.communication.utils.Logger

internal class CheckStatusCallback(private val authValue: String) : HttpCmdCallback<String> {
    override fun onResponse(response: String?, code: Int) {
        Logger.d(PrinterJsinterface.tag, "code : $code")
        // Poll again after a delay until the status code is 0
        if (code != 0) {
            // This sleep blocks whichever thread delivers the response. There is no limit on the
            // number of retries.
            Thread.sleep(3000)
            PrinterJsinterface.checkAuthStatus(authValue)
        }
    }
}
