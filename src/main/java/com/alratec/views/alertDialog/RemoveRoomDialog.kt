package com.alratec.views.alertDialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lenovo.octopus.R

/**
 * Asks whether to remove the room at [position] (tablets; phones get DeletePop). Confirm closes
 * the dialog and runs [onConfirm]; cancel only closes it.
 */
class RemoveRoomDialog(
    context: Context,
    message: String,
    val position: Int,
    private val onConfirm: () -> Unit
) : Dialog(context, R.style.AlertDialog) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_remove_room_utils2, null)
        view.findViewById<TextView>(R.id.tv_remove_room_msg).text = message
        view.findViewById<View>(R.id.tv_remove_room_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_remove_room_ok).setOnClickListener {
            dismiss()
            onConfirm()
        }
        setContentView(view)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
