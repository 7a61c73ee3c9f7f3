/*
 * Shows a dialog with a title, one text field and cancel and confirm buttons, and hands the typed
 * text to a callback. The constructor binds the layout before wiring listeners and installing its
 * root as the view. Callers chain setTitleName and the listener setters, each returning the same
 * dialog, and then show it.
 */
package com.alratec.views.alertDialog.scene

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ViewDialogSceneViewType1Binding

/**
 * type = 1
 * 一个输入
 */
class ViewType1Dialog : AlertDialog {
    private var mCancelListener: (() -> Unit)? = null
    private var mEnableListener: ((String) -> Unit)? = null

    lateinit var bind: ViewDialogSceneViewType1Binding

    constructor(context: Context) : this(context, 0) {}
    constructor(context: Context, themResId: Int) : super(context, themResId) {

        val view =
            LayoutInflater.from(context).inflate(R.layout.view_dialog_scene_view_type_1, null)
        bind = ViewDialogSceneViewType1Binding.bind(view)
        // Full width and content height with no decor padding, centred on screen.
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setGravity(Gravity.CENTER)
        }
        // An outside tap does not close it; the back key and the two buttons still do.
        setCanceledOnTouchOutside(false)
        initListener()

        setView(bind.root)



    }

    private fun initListener() {
        // Both buttons call cancel() rather than dismiss(), so any OnCancelListener also runs;
        // with no callback set a button only closes the dialog.
        bind.tvCancel.setOnClickListener {
            mCancelListener?.invoke()
            cancel()
        }
        bind.tvEnable.setOnClickListener {
            // Read at tap time; an empty field gives an empty string.
            val des = bind.etInput.text.toString()
            mEnableListener?.invoke(des)
            cancel()
        }

    }

    fun setCancelListener(listener: () -> Unit): ViewType1Dialog {
        mCancelListener = listener
        return this
    }

    fun setEnableListener(listener: (String) -> Unit): ViewType1Dialog {
        mEnableListener = listener
        return this
    }

    fun setTitleName(name: String): ViewType1Dialog {
        bind.tvTitle.text = name
        return this
    }


}
