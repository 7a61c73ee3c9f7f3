/*
 * A two-button confirmation dialog. The title, message and both button labels are passed in and
 * bound to the view in onCreate. Either button calls the matching listener method, if a listener
 * is set, and then dismisses the dialog. Clicks on any other view return without dismissing. The
 * listener is read at click time, so setOnClickListener can be called at any point before the
 * click.
 */
package com.orange.note.common.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.orange.note.common.R

class CommonWarnDialog : Dialog, View.OnClickListener {
    private val title: String?
    private val message: String?
    private val cancel: String?
    private val confirm: String?

    constructor(
        context: Context,
        title: String?,
        message: String?,
        cancel: String?,
        confirm: String?
    ) : super(context,R.style.common_Dialog) {
        this.title = title
        this.message = message
        this.cancel = cancel
        this.confirm = confirm
    }

    /**
     * Optional. With no listener, either button still dismisses the dialog.
     */
    private var listener: OnClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_warn_dialog)
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<TextView>(R.id.tv_cancel).text = cancel
        findViewById<TextView>(R.id.tv_confirm).text = confirm
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                listener?.onCancel()
            }
            R.id.tv_confirm -> {
                listener?.onConfirm()
            }
            else -> return
        }
        // Only the cancel and confirm buttons reach this line.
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
