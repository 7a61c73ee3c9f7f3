/*
 * Shows a dialog that collects a line of text, checks it, and hands it to a save listener.
 * onCreate inflates the layout, routes both buttons to onClick, and applies the hint and an
 * optional icon. On save, onClick rejects empty text and text longer than textLength before it
 * calls the listener and dismisses. With no listener set, save only dismisses.
 */
package com.orange.note.problem.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.orange.note.common.utils.ToastUtil
import com.orange.note.problem.R

/**
 * The default textLength of Int.MAX_VALUE turns the length check off.
 */
class TagInputDialog(ctx: Context, private val hintMessage: String?, private val drawableId: Int?, private val textLength: Int = Int.MAX_VALUE) : Dialog(ctx, R.style.problem_Dialog), View.OnClickListener {


    private var listener: OnClickSaveListener? = null

    fun setListener(listener: OnClickSaveListener?) {
        this.listener = listener
    }

    override fun onClick(v: View?) {

        when(v?.id){
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_save -> {
                // isEmpty does not trim, so text made only of spaces passes this check.
                if (TextUtils.isEmpty(findViewById<EditText?>(R.id.edit_text)!!.text.toString()))
                {
                    ToastUtil.showToast(context , "请输入内容")
                    return
                }
                // Int.MAX_VALUE means no length limit
                if (textLength != Int.MAX_VALUE)
                {
                    // For example, with textLength 10, an 11-character entry shows the limit toast
                    // and the dialog stays open.
                    if (findViewById<EditText?>(R.id.edit_text)!!.text.toString().length > textLength)
                    {
                        ToastUtil.showToast(context , "不能超过${textLength}个字")
                        return
                    }
                }
                // The listener gets the dialog's own context, and dismiss runs after the callback
                // returns.
                listener?.onClickSave(context , findViewById<EditText>(R.id.edit_text)!!.text.toString())
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The findViewById calls below return views from this layout, so this call must come
        // first.
        setContentView(R.layout.problem_dialog_source_add_tag)
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save)!!.setOnClickListener(this)

        findViewById<EditText>(R.id.edit_text)!!.hint = hintMessage

        // A null drawableId leaves the icon that the layout already sets.
        if (drawableId != null)
        findViewById<ImageView>(R.id.icon)!!.setImageResource(drawableId)
    }

    interface OnClickSaveListener
    {
        fun onClickSave(ctx: Context, content: String)
    }


}
