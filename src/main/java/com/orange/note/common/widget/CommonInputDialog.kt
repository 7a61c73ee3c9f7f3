/*
 * A bottom-anchored, full-width dialog with one text field and a save button. onCreate builds the
 * view, applies the optional length limit to both the input and the preset message, and puts the
 * cursor at the end. Save passes the non-empty text to the listener's onClickSave and then
 * dismisses. Cancelling the dialog instead calls onClickCancel. The listener is read only when an
 * event fires, so it can be set before or after the dialog is shown.
 */
package com.orange.note.common.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.orange.note.common.R
import com.orange.note.common.utils.ToastUtil

class CommonInputDialog(
    ctx: Context,
    private var message: String?,
    private var hint: String?,
    private val maxLength: Int?,
    private val confirm: String?
) : Dialog(ctx, R.style.common_Dialog), View.OnClickListener
{
    // Null means events are ignored. Set through setOnClickListener.
    private var onClickListener: OnClickListener? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_save -> {
                // Empty text stops here. A toast is shown, the dialog stays open and the listener
                // is not called.
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.edit_text).text.toString())){
                    ToastUtil.showToast(context, "请输入内容")
                    return
                }
                if (onClickListener != null) {
                    onClickListener!!.onClickSave(context, findViewById<EditText>(R.id.edit_text).text.toString())
                }
                // dismiss, unlike cancel, does not trigger the cancel listener set in onCreate, so
                // a save never also reports onClickCancel.
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_input_dialog)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).text = confirm
        if (maxLength!=null){
            findViewById<EditText>(R.id.edit_text).filters = arrayOf(InputFilter.LengthFilter(maxLength))
            // The preset text is cut to the limit so that the setSelection call below stays inside
            // the text. For example, with maxLength 5 and "abcdefg" the message becomes "abcde"
            // and the cursor goes to 5.
            if ((message?.length?:0)>maxLength){
                message = message!!.substring(0,maxLength)
            }
        }
        findViewById<EditText>(R.id.edit_text).hint = hint
        findViewById<EditText>(R.id.edit_text).setText(message)
        findViewById<EditText>(R.id.edit_text).setSelection(message?.length?:0)
        // Fires only when the dialog is cancelled, not when save dismisses it.
        setOnCancelListener {
            if (onClickListener != null) {
                onClickListener!!.onClickCancel(context)
            }
        }
        window?.setGravity(Gravity.BOTTOM)
        // The attributes are changed and then written back at the end, so the full width and the
        // wrapped height take effect.
        var params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Clears the decor padding so that MATCH_PARENT reaches both screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = params
    }

    fun setOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }

    interface OnClickListener {
        fun onClickCancel(ctx: Context)

        fun onClickSave(ctx: Context, content: String)
    }
}
