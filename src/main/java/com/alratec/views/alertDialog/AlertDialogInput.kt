package com.alratec.views.alertDialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.lenovo.octopus.R

/**
 * A dialog with a title, one text field and two buttons (room names). build() prepares it and the
 * setters chain. Cancel closes the dialog before its listener runs; the confirm listener decides
 * itself (it checks the text and dismisses [dialog] when the text will do).
 */
class AlertDialogInput(private val context: Context) {
    lateinit var dialog: Dialog
    lateinit var editText: EditText
    private lateinit var tvTitle: TextView
    private lateinit var btnNeg: TextView
    private lateinit var btnPos: TextView

    fun build(): AlertDialogInput {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_input_utils2, null)
        tvTitle = view.findViewById(R.id.tv_input_title)
        editText = view.findViewById(R.id.et_input)
        btnNeg = view.findViewById(R.id.btn_input_neg)
        btnPos = view.findViewById(R.id.btn_input_pos)
        dialog = Dialog(context, R.style.AlertDialog)
        dialog.setContentView(view)
        dialog.window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return this
    }

    fun setTitle(title: String): AlertDialogInput {
        tvTitle.text = title
        return this
    }

    fun setCancelable(cancelable: Boolean): AlertDialogInput {
        dialog.setCancelable(cancelable)
        return this
    }

    fun setCanceledOnTouchOutside(cancel: Boolean): AlertDialogInput {
        dialog.setCanceledOnTouchOutside(cancel)
        return this
    }

    fun setNegativeButton(text: String, listener: (View) -> Unit): AlertDialogInput {
        btnNeg.text = text
        btnNeg.setOnClickListener {
            hideKeyboard()
            dialog.dismiss()
            listener(it)
        }
        return this
    }

    fun setPositiveButton(text: String, listener: (View) -> Unit): AlertDialogInput {
        btnPos.text = text
        btnPos.setOnClickListener { listener(it) }
        return this
    }

    /** Hides the soft keyboard opened for the text field. */
    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun show() {
        dialog.show()
    }
}
