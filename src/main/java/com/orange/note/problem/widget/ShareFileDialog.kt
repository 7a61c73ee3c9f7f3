/*
 * Bottom-sheet dialog that shares a file through OrangeSDKImpl's business listener and can offer a
 * choice between two files. setupWindow, called from onCreate after the layout, anchors the window
 * full width at the bottom, wires clicks and shows the type chooser only when share2Path is
 * non-empty, preselecting by the LEFT_DAYS setting. selectFileType keeps currentType, selectedPath
 * and the two check icons in step. The cancel view performs the share, or calls the buy listener
 * when the word type is chosen and LEFT_DAYS is 0.
 */
package com.orange.note.problem.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.note.common.GlobalSettings
import com.orange.note.common.utils.FileUtil
import com.orange.note.common.utils.TrackEventUtil
import com.orange.note.problem.R
import com.orange.note.sdk.OrangeSDKImpl

class ShareFileDialog(
    private val activity: Activity,
    private val share1Path: String? = null,
    private val share2Path: String? = null,
) : Dialog(activity, R.style.problem_ShareDialog), View.OnClickListener {

    private val pdfType = 0
    private val wordType = 1

    private var buyVipListener: OnBuyVipListener? = null

    fun setOnBuyVipListener(onBuyVipListener: OnBuyVipListener) {
        this.buyVipListener = onBuyVipListener
    }

    private var currentType = pdfType
    /**
     * Path for the pdf-type share; setupWindow sets it from share1Path, then selectFileType
     * changes it.
     */
    private var selectedPath: String? = ""

    private fun setupWindow() {
        window?.setGravity(Gravity.BOTTOM)
        val lp = window?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = lp
        findViewById<TextView>(R.id.cancel).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_choose_send_pdf).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_choose_send_word).setOnClickListener(this)

        // This is the default when the chooser stays hidden: currentType remains pdfType, so
        // share1Path is shared.
        selectedPath = share1Path
        if (!TextUtils.isEmpty(share2Path)) {
            findViewById<LinearLayout>(R.id.ll_choose_send_file_type).visibility = View.VISIBLE
            val leftDays: Int = GlobalSettings.getInt("LEFT_DAYS", 0)
            // A positive LEFT_DAYS preselects word, otherwise pdf; a missing setting reads as 0.
            if (leftDays > 0) {
                selectFileType(wordType)
            } else {
                selectFileType(pdfType)
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_choose_send_file_type).visibility = View.GONE
        }
    }

    private fun selectFileType(type: Int) {
        currentType = type
        if (type == wordType) {
            // The word type sets selectedPath to share1Path and the pdf type sets it to
            // share2Path; the word share itself reads share1Path directly.
            selectedPath = share1Path
            findViewById<ImageView>(R.id.iv_choose_word)
                .setBackgroundResource(R.drawable.problem_cg_icon_selected_file_type)
            findViewById<ImageView>(R.id.iv_choose_pdf)
                .setBackgroundResource(R.drawable.problem_cg_icon_unselect_file_type)
        } else if (type == pdfType) {
            selectedPath = share2Path
            findViewById<ImageView>(R.id.iv_choose_word)
                .setBackgroundResource(R.drawable.problem_cg_icon_unselect_file_type)
            findViewById<ImageView>(R.id.iv_choose_pdf)
                .setBackgroundResource(R.drawable.problem_cg_icon_selected_file_type)
        }
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.cancel -> {
                TrackEventUtil.onTrack(context, "cloud.mistakepaper")
                val bizListener = OrangeSDKImpl.getBizListener()
                if (currentType == pdfType) {
                    // The pdf branch passes selectedPath as the first path argument and null as
                    // the second; both share calls pass 1 as the last argument.
                    bizListener?.shareFile(activity, selectedPath, null, FileUtil.getFileName(selectedPath), 1)
                } else {
                    val leftDays: Int? = GlobalSettings.getInt("LEFT_DAYS", 0)
                    // Only exactly 0 leads to buying; a negative count goes on to share.
                    if (leftDays != null && leftDays == 0) {
                        buyVipListener?.onBuyVip()
                        dismiss()
                        return
                    }
                    bizListener?.shareFile(activity, null, share1Path, FileUtil.getFileName(share1Path), 1)
                }
                // Closes the dialog even when no business listener is registered.
                dismiss()
            }
            v?.id == R.id.rl_choose_send_pdf -> {
                selectFileType(pdfType)
            }
            v?.id == R.id.rl_choose_send_word -> {
                selectFileType(wordType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.problem_view_share_doc)
        // Must follow setContentView, since it looks up the layout's views.
        setupWindow()
    }

    interface OnBuyVipListener {
        fun onBuyVip()
    }
}
