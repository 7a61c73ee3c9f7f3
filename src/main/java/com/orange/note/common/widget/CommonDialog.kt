package com.orange.note.common.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.orange.note.common.R

/**
 * Two-button question dialog without a title; each button tells the listener, then closes it.
 */
class CommonDialog(
    context: Context,
    private val message: String?,
    private val cancel: String?,
    private val confirm: String?
) : Dialog(context, R.style.common_Dialog), View.OnClickListener {
    private var listener: OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog)
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<TextView>(R.id.tv_cancel).text = cancel
        findViewById<TextView>(R.id.tv_confirm).text = confirm
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> listener?.onCancel()
            R.id.tv_confirm -> listener?.onConfirm()
            else -> return
        }
        dismiss()
    }

    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    interface OnClickListener {
        fun onCancel()
        fun onConfirm()
    }
}
