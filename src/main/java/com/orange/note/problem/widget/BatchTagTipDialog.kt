/*
 * Two-button confirmation dialog whose layout and click wiring happen in onCreate; cancel only
 * closes it, while save notifies the optional listener and then closes.
 */
package com.orange.note.problem.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.orange.note.problem.R

class BatchTagTipDialog(ctx: Context) : Dialog(ctx, R.style.common_Dialog), View.OnClickListener {

    private var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }

            R.id.tv_save -> {
                // The listener runs before dismiss; with no listener set, save just closes the
                // dialog.
                listener?.onConfirm()
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.problem_dialog_batch_tag_tip)

        // The views exist only after setContentView, so the wiring must follow it.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
