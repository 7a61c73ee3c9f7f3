package com.alratec.views.alertDialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lenovo.octopus.R

/**
 * Explains how an account is cancelled and what goes with it (the "cancel account" entry of
 * About us); its button closes it.
 */
class LogoutAccountDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_logout_account_utils2, null)
        view.findViewById<View>(R.id.tv_logout_account_ok).setOnClickListener { dismiss() }
        setContentView(view)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
