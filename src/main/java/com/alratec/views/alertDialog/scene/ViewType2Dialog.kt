/*
 * Shows a bottom-anchored dialog with a seek bar, a greater-than, equal-to or less-than choice and
 * cancel and confirm buttons, and reports the chosen number with the comparison symbol. The seek
 * bar listener keeps the number label in step, setOption keeps the three icons and mCurrentOption
 * in agreement, and the confirm button reads both. View type "7" switches to an offset mode: the
 * bar covers 0 to max - min and labels show values divided by 10. The range and progress setters
 * test viewType when they run, so setViewType must come first.
 */
package com.alratec.views.alertDialog.scene

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.appcompat.app.AlertDialog
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ViewDialogSceneViewType2Binding
import com.alratec.communication.utils.Logger

/**
 * type = 2
 * seekbar + btn
 */
class ViewType2Dialog : AlertDialog {
    private var mCancelListener: (() -> Unit)? = null

    /**
     * Lower bound for the type "7" offset arithmetic; only setMaxMin stores it, setMin does not.
     */
    private var min: Int = 0
    private var max: Int = 0
    /**
     * Any value other than "7" gives the plain mode.
     */
    private var viewType: String = "2"

    /**
     * Receives the number and one of ">", "=" or "<".
     */
    private var mEnableListener: ((Int,String) -> Unit)? = null
    lateinit var bind: ViewDialogSceneViewType2Binding
    private var mCurrentOption = "="

    constructor(context: Context) : this(context, 0) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {

        val view =
            LayoutInflater.from(context).inflate(R.layout.view_dialog_scene_view_type_2, null)
        bind = ViewDialogSceneViewType2Binding.bind(view)
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Bottom by default; setGravity can move it after construction.
            setGravity(Gravity.BOTTOM)
        }

        // Starts with equal-to selected, matching the initial mCurrentOption.
        setOption(false, true, false)
        setCanceledOnTouchOutside(false)
        initListener()

        setView(bind.root)

    }

    private fun initListener() {
        bind.tvCancel.setOnClickListener {
            mCancelListener?.invoke()
            cancel()
        }
        bind.tvEnable.setOnClickListener {
            var num = bind.seekBar.progress
            // For type "7" the bar runs from 0 to max - min, so min is added back. With
            // min -100, progress 150 gives 50. With min 0 nothing is added.
            if (viewType == "7") {
                num -= if (min != 0) {
                    0 - min
                } else {
                    0
                }
            }
            // The option is the last one tapped, or "=" if none was.
            mEnableListener?.invoke(num,mCurrentOption)
            cancel()
        }
        bind.seekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger.d("onProgressChanged  -------- $progress   -------- $fromUser")
                // Plain mode shows the raw progress; type "7" overwrites it just below.
                bind.tvNum.text = progress.toString()

                if (viewType == "7") {
                    var num = progress.toFloat()
                    num -= if (min != 0) {
                        0 - min
                    } else {
                        0
                    }
                    // Float division keeps a decimal: with min -100, progress 125 becomes 25 and
                    // shows "2.5".
                    num /= 10
                    bind.tvNum.text = num.toString()

                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        bind.llGreaterThan.setOnClickListener {
            setOption(true, false, false)
        }
        bind.llEquivalentTo.setOnClickListener {
            setOption(false, true, false)
        }

        bind.llLessThan.setOnClickListener {
            setOption(false, false, true)
        }

    }


    private fun setOption(
        greaterThan: Boolean,
        equivalentTo: Boolean,
        lessThan: Boolean
    ) {
        bind.apply {
            civGreaterThan.isSelected = greaterThan
            civEquivalentTo.isSelected = equivalentTo
            civLessThan.isSelected = lessThan
        }

        // Checked in order, so if several flags were true the last would win; every caller here
        // passes exactly one true.
        if (greaterThan) {
            mCurrentOption = ">"
        }
        if (equivalentTo) {
            mCurrentOption = "="
        }
        if (lessThan) {
            mCurrentOption = "<"
        }


    }

    fun setCancelListener(listener: () -> Unit): ViewType2Dialog {
        mCancelListener = listener
        return this
    }

    fun setEnableListener(listener: (Int,String) -> Unit): ViewType2Dialog {
        mEnableListener = listener
        return this
    }

    /**
     * Inside apply the receiver is the Window, so this calls Window.setGravity, not this method.
     */
    fun setGravity(gravity: Int): ViewType2Dialog {
        window?.apply {
            setGravity(gravity)
        }
        return this
    }

    /**
     * Sets the bar's top with no offset; in type "7" the label uses integer division, so 305 shows
     * 30.
     */
    fun setMax(max: Int, unit: String = ""): ViewType2Dialog {
        bind.seekBar.max = max
        bind.tvMax.text = "$max$unit"
        if (viewType == "7") {
            val num = max / 10
            bind.tvMax.text = "$num$unit"
        }
        return this
    }

    fun setMaxMin(max: Int, min: Int, unit: String = ""): ViewType2Dialog {
        this.max = max
        this.min = min

        // The bar starts at 0 and spans the range width, with the thumb in the middle: max 300,
        // min -100 gives 0..400 at 200, which type "7" shows as 10.0. Outside type "7" the min and
        // max labels are left as they were.
        bind.seekBar.max = max - min
        bind.seekBar.progress = (max - min) / 2

        if (viewType == "7") {
            var aMax = max / 10
            bind.tvMax.text = "$aMax$unit"
            aMax = min / 10
            bind.tvMin.text = "$aMax$unit"
        }
        return this
    }

    fun setMin(min: Int, unit: String = ""): ViewType2Dialog {
        // Uses SeekBar.min directly, so progress stays in real units and no offset applies.
        bind.seekBar.min = min
        bind.tvMin.text = "$min$unit"
        if (viewType == "7") {
            val num = min / 10
            bind.tvMin.text = "$num$unit"
        }
        return this
    }

    fun setProgress(progress: Int, unit: String = ""): ViewType2Dialog {
        bind.seekBar.progress = progress
        bind.tvNum.text = "$progress$unit"
        if (viewType == "7") {
            // Maps an offset progress back and truncates: progress 125 with min -100 shows 2,
            // where the drag listener shows 2.5.
            val num = (progress + min) / 10
            bind.tvNum.text = "$num$unit"
        }

        return this
    }

    fun setTitleName(name: String): ViewType2Dialog {
        bind.tvTitle.text = name
        return this
    }

    fun setViewType(viewType: String): ViewType2Dialog {
        // Affects only later setter calls and seek bar events; labels already written keep their
        // format.
        this.viewType = viewType

        return this
    }


}
