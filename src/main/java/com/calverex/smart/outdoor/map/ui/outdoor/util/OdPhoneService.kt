/*
 * Watches the phone's call state and reports incoming calls to a single ResultListener.
 * startService registers one PhoneStateListener with the TelephonyManager. An atomic flag guards
 * it, so repeat starts do nothing until stopService clears the flag. Each state change goes
 * through callbackResult, which uses the isRingIng flag to report only calls that began ringing,
 * turning the caller number into a contact name through PhoneUtils. setResultListener can be
 * called before or after starting; with no listener set, events are only logged.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.calverex.smart.android.common.utils.L

import java.util.concurrent.atomic.AtomicBoolean

object OdPhoneService : IService {
    private const val TAG = "OdPhoneService"
    private var telephonyManager: TelephonyManager? = null
    /**
     * True while a registration is in place or being attempted; it is reset on failure or stop so
     * that startService can register again.
     */
    private val isRegisterListenerSuccess: AtomicBoolean = AtomicBoolean(false)

    private var resultListener: ResultListener? = null
    /**
     * Set on RINGING and cleared after IDLE or OFFHOOK is reported. Every state change from
     * ringing up to the answer or end of the call reaches the listener, while calls that never
     * ring, such as outgoing ones, are not reported.
     */
    private var isRingIng = false

    override fun startService(context: Context) {
        L.i(TAG, "PhoneService startService")

        if (isRegisterListenerSuccess.compareAndSet(false, true)) {
            try {
                telephonyManager = context
                    .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                L.i(TAG, "PhoneService listen")
                telephonyManager?.listen(
                    phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE
                )
            } catch (e: Exception) {
                L.e(TAG, "PhoneService listen fail e: ${e.message}")
                e.printStackTrace()
                // Clearing the flag lets a later startService call try the registration again.
                isRegisterListenerSuccess.set(false)
            }
        }
    }

    override fun setResultListener(resultListener: ResultListener?) {
        this.resultListener = resultListener
    }

    override fun stopService(context: Context) {
        // LISTEN_NONE unregisters the listener, and the flag reset lets the next startService
        // register anew.
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        isRegisterListenerSuccess.set(false)
    }

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            callbackResult(state, incomingNumber)
        }
    }

    private fun callbackResult(state: Int, incomingNumber: String?) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            isRingIng = true
        }

        L.i(
            TAG,
            "isRingIng： $isRingIng, permissionCheck: ${PhoneUtils.isPermissionCheckContract()} , phoneNumber: $incomingNumber"
        )

        // 有来电
        if (isRingIng) {
            val phoneName: String? = PhoneUtils.getPhoneName(incomingNumber)
            L.i(TAG, "phoneContract： ${phoneName?.length}")
            // Content is the numeric state as text, for example "1" for RINGING and "2" for
            // OFFHOOK; a null name becomes an empty string.
            resultListener?.onResult(state.toString(), phoneName ?: "")

            // 挂断或接听电话
            if (state == TelephonyManager.CALL_STATE_IDLE || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // The reset comes after the report, so the answering or ending state is still
                // delivered once before later changes are ignored.
                isRingIng = false
            }
        }
    }
}
