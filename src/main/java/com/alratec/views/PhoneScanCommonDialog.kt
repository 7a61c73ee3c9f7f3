/*
 * A confirmation dialog whose title, message and button labels come from the constructor and are
 * applied when onCreate builds the view. Both buttons route through onClick, which notifies the
 * optional listener and then dismisses the dialog. setOneBtn uses the binding, so it works only
 * after onCreate has run, for example after show().
 */
package com.alratec.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.PrinterViewPhoneScanCommonDialogBinding

class PhoneScanCommonDialog(context: Context, private val title: String?, private val message: String?, private val cancel: String?, private val confirm: String?) : Dialog(context, R.style.printer_dialog), View.OnClickListener {
    private lateinit var binding: PrinterViewPhoneScanCommonDialogBinding
    private var listener: OnClickListener? = null

    /**
     * Passes a null title, so onCreate hides the title view.
     */
    constructor(context: Context, message: String?, cancel: String?, confirm: String?) : this(context, null, message, cancel, confirm)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrinterViewPhoneScanCommonDialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.printer_view_phone_scan_common_dialog, null))
        setContentView(binding.root)

        // TextUtils.isEmpty treats null and empty alike. Either one sets the title to GONE, so it
        // takes no space.
        if (TextUtils.isEmpty(title)) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.text = title
        }
        binding.tvMessage.text = message
        binding.tvCancel.text = cancel
        binding.tvConfirm.text = confirm

        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)

    }

    /**
     * Replaces any earlier listener. With null, the buttons still dismiss the dialog but trigger
     * no callbacks.
     */
    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    fun setOneBtn(sureStr: String) {
        // The divider line is hidden along with cancel so the confirm button stands alone.
        binding.tvCancel.visibility = View.GONE
        binding.line.visibility = View.GONE
        binding.tvConfirm.text = sureStr
    }

    override fun onClick(view: View?) {

        // Clicks from any other view are ignored and do not dismiss. In both branches the listener
        // runs before dismiss.
        when (view?.id) {
            R.id.tv_cancel -> {
                if (null != listener) {
                    listener?.onCancel()
                }
                dismiss()
            }
            R.id.tv_confirm -> {
                if (null != listener) {
                    listener?.onConfirm()
                }
                dismiss()
            }
        }
    }

    interface OnClickListener {
        fun onCancel()
        fun onConfirm()
    }
}
