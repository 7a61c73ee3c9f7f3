package com.alratec.views.alertDialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alratec.communication.message.MessageTrigger
import com.alratec.communication.sdk.Commander
import com.lenovo.lsf.lenovoid.userauth.UserAuthManager
import com.lenovo.octopus.R
import org.greenrobot.eventbus.EventBus

/**
 * Explains how an account is cancelled and what goes with it (the "cancel account" entry of
 * About us); its button closes it. The other button signs the account out on this phone: the
 * cloud session ends, the account SDK signs out (and sends its status broadcast), and the pages
 * hear of it (1001 logged out, 1000 check the login state again).
 */
class LogoutAccountDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_logout_account_utils2, null)
        view.findViewById<View>(R.id.tv_logout_account_ok).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_logout_account_sign_out).setOnClickListener {
            dismiss()
            Commander.logout()
            UserAuthManager.setSdkLogout(context, "api.iot.example")
            EventBus.getDefault().post(MessageTrigger(1001))
            EventBus.getDefault().post(MessageTrigger(1000))
        }
        setContentView(view)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
