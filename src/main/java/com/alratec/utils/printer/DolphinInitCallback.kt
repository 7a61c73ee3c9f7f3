package com.alratec.utils.printer

import com.lenovo.device.dolphin.sdk.DolphinException
import com.lenovo.device.dolphin.sdk.callback.InitCallback
import com.lenovo.device.dolphin.sdk.model.InitResult
import com.alratec.communication.utils.Logger

/**
 * Both callbacks only log, so a failed Dolphin init is not reported anywhere else.
 * Only logs the outcome. A failed init is not retried or reported further.
 */
class DolphinInitCallback : InitCallback {
    override fun onError(exception: DolphinException?) {
        // The exception may be null; then both fields log as "null".
        Logger.d("Printer","Dolphin init error ---" + exception?.errorCode + ", " + exception?.message)
    }

    override fun onSuccess(result: InitResult?) {
        Logger.d("Printer", "Dolphin init success ---")
    }
}
