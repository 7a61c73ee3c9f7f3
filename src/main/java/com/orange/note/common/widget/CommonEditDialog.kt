package com.orange.note.common.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.orange.note.common.R
import com.orange.note.common.utils.ToastUtil

/**
 * Dialog that edits one text: an icon, a prompt over the field, the field with its hint and the
 * text to change, and cancel / save buttons. Saving empty text shows a toast and keeps it open.
 */
class CommonEditDialog(
    context: Context,
    private val image: Int,
    private val editHit: String?,
    private val hint: String?,
    private val content: String?,
) : Dialog(context, R.style.common_Dialog), View.OnClickListener {
    private var listener: OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_edit_dialog)
        findViewById<ImageView>(R.id.image).setImageResource(image)
        findViewById<TextView>(R.id.tv_message).text = editHit
        findViewById<EditText>(R.id.edit_text).hint = hint
        findViewById<EditText>(R.id.edit_text).setText(content)
        findViewById<EditText>(R.id.edit_text).setSelection(content?.length ?: 0)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> listener?.onClickCancel()
            R.id.tv_save -> {
                val text = findViewById<EditText>(R.id.edit_text).text.toString()
                if (TextUtils.isEmpty(text.trim())) {
                    ToastUtil.showToast(context, "请输入内容")
                    return
                }
                listener?.onClickSave(text)
            }
            else -> return
        }
        dismiss()
    }

    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    interface OnClickListener {
        fun onClickCancel()
        fun onClickSave(content: String)
    }
}
