package com.alratec.views.alertDialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lenovo.octopus.R

/**
 * Tells the user that the cloud backup service is not open yet (the cloud and help entries of
 * the "my" tab). Its owner closes it through [close_dialog].
 */
class CloudBackupDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    val close_dialog: View

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_cloud_backup_utils2, null)
        close_dialog = view.findViewById(R.id.close_dialog)
        setContentView(view)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
