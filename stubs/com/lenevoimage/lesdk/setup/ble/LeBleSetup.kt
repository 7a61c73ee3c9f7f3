package com.lenevoimage.lesdk.setup.ble

/**
 * Stand-in for the LeSDK Bluetooth setup of printers (pre-authorisation, printer identity, wifi
 * joining). No Bluetooth device is behind it: one printer in setup mode answers, and a
 * pre-authorisation code is accepted when it is not empty.
 */
object LeBleSetup {
    /** The printer in setup mode that answers, as the stand-in holds it. */
    @JvmField
    var printer: LePrinterInfo? = LePrinterInfo("00:11:22:33:44:55", "SN0001")

    /** Codes the printer was given, newest last. */
    @JvmField
    val preAuthCodes = ArrayList<String>()

    @JvmStatic
    fun sendPreAuthCode(code: String, timeoutInSeconds: Int, callback: OnLeBleAuthStatusCallback) {
        Thread {
            val p = printer
            when {
                p == null -> callback.onAuthFailed(LeBleAuthError.DeviceNotFound)
                timeoutInSeconds <= 0 -> callback.onAuthFailed(LeBleAuthError.Timeout)
                code.isEmpty() -> callback.onAuthFinished(LeAuthResultInfo(0))
                else -> {
                    synchronized(preAuthCodes) { preAuthCodes.add(code) }
                    callback.onAuthFinished(LeAuthResultInfo(1))
                }
            }
        }.start()
    }

    @JvmStatic
    fun getPrinterMacSn(callback: (LePrinterInfo?, LeBleError?) -> Unit) {
        Thread {
            val p = printer
            if (p == null) callback(null, LeBleError.DeviceNotFound) else callback(p, null)
        }.start()
    }

    /** Joins the printer in setup mode to a wifi network. */
    @JvmStatic
    fun connectToWifi(ssid: String, password: String, timeoutInSeconds: Int, callback: (LeBleError?) -> Unit) {
        Thread {
            callback(
                when {
                    printer == null -> LeBleError.DeviceNotFound
                    ssid.isEmpty() || timeoutInSeconds <= 0 -> LeBleError.InvalidParam
                    else -> null
                }
            )
        }.start()
    }

    /** Leaves setup mode. */
    @JvmStatic
    fun exit() {
    }
}

/** Outcome of a pre-authorisation: result 1 is accepted. */
class LeAuthResultInfo(val result: Int) {
    override fun toString(): String = "LeAuthResultInfo(result=$result)"
}

/** Why a pre-authorisation failed. */
enum class LeBleAuthError { DeviceNotFound, Timeout, Rejected }

/** Why a Bluetooth setup call failed. */
enum class LeBleError { DeviceNotFound, InvalidParam, Timeout }

/** The printer in setup mode. */
class LePrinterInfo(val mac: String, val sn: String) {
    override fun toString(): String = "LePrinterInfo(mac=$mac, sn=$sn)"
}

/** Answers of a pre-authorisation. */
interface OnLeBleAuthStatusCallback {
    fun onAuthFinished(authInfo: LeAuthResultInfo)
    fun onAuthFailed(error: LeBleAuthError)
}
