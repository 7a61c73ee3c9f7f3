/*
 * Shows a dialog with a title, a seek bar and cancel and confirm buttons, and passes the chosen
 * progress to a callback as a string. The constructor binds the layout, sizes the window and wires
 * the listeners; the seek bar listener keeps the number label matching the thumb. The range and
 * progress setters write both the bar and its labels, and each public setter returns the dialog
 * for chaining.
 */
package com.alratec.views.alertDialog.scene

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.appcompat.app.AlertDialog
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ViewDialogSceneViewType5Binding
import com.alratec.communication.utils.Logger

/**
 * type = 5
 * seekbar
 */
class ViewType5Dialog : AlertDialog {
    private var mCancelListener: (() -> Unit)? = null
    private var mEnableListener: ((String) -> Unit)? = null
    lateinit var bind: ViewDialogSceneViewType5Binding

    constructor(context: Context) : this(context, 0) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_dialog_scene_view_type_5, null)
        bind = ViewDialogSceneViewType5Binding.bind(view)
        // Full width, content height, no decor padding; no gravity is set here, so the window
        // default holds until setGravity is called.
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }



        // An outside tap does not close it; the back key and the buttons still do.
        setCanceledOnTouchOutside(false)
        initListener()

        setView(bind.root)

    }

    private fun initListener() {
        // Both buttons call cancel(), so any OnCancelListener also runs; a missing callback just
        // closes the dialog.
        bind.tvCancel.setOnClickListener {
            mCancelListener?.invoke()
            cancel()
        }
        bind.tvEnable.setOnClickListener {
            // Sent as its decimal string, so progress 42 gives "42".
            val num = bind.seekBar.progress.toString()
            mEnableListener?.invoke(num)
            cancel()
        }
        bind.seekBar.setOnSeekBarChangeListener(object: OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger.d("onProgressChanged  -------- $progress   -------- $fromUser")
                // Fires on every change, whether from a drag or from setProgress.
                bind.tvNum.text = progress.toString()

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

    }

    fun setCancelListener(listener: () -> Unit): ViewType5Dialog {
        mCancelListener = listener
        return this
    }

    fun setEnableListener(listener: (String) -> Unit): ViewType5Dialog {
        mEnableListener = listener
        return this
    }

    /**
     * Calls Window.setGravity through the apply receiver; does nothing if there is no window.
     */
    fun setGravity(gravity :Int): ViewType5Dialog {
        window?.apply { setGravity(gravity) }
        return this
    }


    fun setMax(max: Int): ViewType5Dialog {
        bind.seekBar.max = max
        bind.tvMax.text = "$max"
        return this
    }

    fun setMin(min: Int): ViewType5Dialog {
        // SeekBar.min needs API level 26 or later.
        bind.seekBar.min = min
        bind.tvMin.text = "$min"
        return this
    }

    fun setProgress(progress:Int): ViewType5Dialog {
        // The label is also written here because the listener fires only when the value actually
        // changes.
        bind.seekBar.progress = progress
        bind.tvNum.text = "$progress"
        return this
    }

    fun setTitleName(name: String): ViewType5Dialog {
        bind.tvTitle.text = name
        return this
    }


}
