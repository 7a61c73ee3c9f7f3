/*
 * Dialog that lets the user pick one or more error kinds for a problem or question and submits
 * them through an activity-scoped ErrorReportViewModel. onCreate sets the layout, subscribes to
 * the view model's result LiveData and then builds the tag list from a JSON config in
 * GlobalSettings, choosing the config key by source. Confirm stamps the request with the current
 * time, shows the activity's progress and sends the report. onReportResult hides progress, drops
 * results whose timestamp differs, and either toasts the error or toasts success and closes.
 */
package com.orange.note.problem.widget

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.orange.note.common.GlobalSettings
import com.orange.note.common.arch.LiveResult
import com.orange.note.common.base.BaseActivity
import com.orange.note.common.utils.ToastUtil
import com.orange.note.problem.R
import com.orange.note.problem.viewmodel.ErrorReportViewModel
import com.orange.note.tagview.BaseTagAdapter
import com.orange.note.tagview.Tag
import org.json.JSONObject

class ReportErrorDialog(private val activity: BaseActivity, private val problemId: String? = null, private val questionId: String? = null, private val source: String?) :
    Dialog(activity, R.style.problem_Dialog), View.OnClickListener {

    private var reportViewModel: ErrorReportViewModel? = null
    /**
     * Timestamp of the latest report, sent as createTime and used to match results; it stays 0
     * until the first confirm.
     */
    private var reportTime = 0L

    private fun onReportResult(result: LiveResult<Pair<Long, String?>>?) {
        // Progress is hidden before the stale check, so any delivered result, even one that is
        // then ignored, ends the spinner.
        activity.dismissProgress()
        result ?: return
        // Ignore results that belong to an earlier report
        result.data?.let {
            // Results with no data skip this check. Example: a confirm at 1000 and then one at
            // 2000 leave reportTime 2000, so a result tagged 1000 returns here.
            if (it.first != reportTime) {
                return
            }
        }
        val error = result.error
        if (error != null) {
            ToastUtil.showToast(context, error.message)
            return
        }

        ToastUtil.showToast(context, "感谢反馈，我们将尽快优化")
        dismiss()
    }

    private fun initView() {
        // Any failure here, such as a missing or malformed config, is caught and printed; click
        // listeners set before the failure still work.
        try {
            findViewById<TextView>(R.id.confirm).setOnClickListener(this)
            findViewById<TextView>(R.id.cancel).setOnClickListener(this)

            val reportDialog = if (source == "question") {
                GlobalSettings.getString("problem.scan.report.dialog")
            } else {
                GlobalSettings.getString("problem.report.dialog")
            }
            val reportDialogJson = JSONObject(reportDialog)
            findViewById<TextView>(R.id.title).text = reportDialogJson.getString("title")
            val itemJsonArray = reportDialogJson.getJSONArray("reportItems")
            val items: MutableList<Pair<String, String>> = ArrayList()
            val size = itemJsonArray.length()
            if (size > 0) {
                for (index in 0 until size) {
                    val itemJson = itemJsonArray.getJSONObject(index)
                    // Each entry becomes a pair of name, which is the tag label, and value, which
                    // is the tag id.
                    items.add(itemJson.getString("name") to itemJson.getString("value"))
                }
            }
            findViewById<RecyclerView>(R.id.list).layoutManager = FlexboxLayoutManager(context)
            findViewById<RecyclerView>(R.id.list).adapter = object : BaseTagAdapter<Pair<String, String>>(items) {
                override fun convertToTag(t: Pair<String, String>): Tag {
                    val tag = Tag()
                    tag.name = t.first
                    tag.id = t.second

                    return tag
                }
            }
            (findViewById<RecyclerView>(R.id.list).adapter as BaseTagAdapter<*>).setAllowDeselect(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel -> {
                dismiss()
            }
            R.id.confirm -> {
                val selectedKeys = (findViewById<RecyclerView>(R.id.list).adapter as BaseTagAdapter<*>).getSelectedIds()
                // With nothing selected, the dialog warns and sends nothing.
                if (TextUtils.isEmpty(selectedKeys)) {
                    ToastUtil.showToast(context, "请选择错误情况")
                    return
                }
                reportTime = System.currentTimeMillis()
                activity.showProgress()
                reportViewModel?.reportError(
                    problemId = problemId,
                    questionId = questionId,
                    error = selectedKeys,
                    source = source,
                    createTime = reportTime
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.problem_view_report_error)

        // The view model is keyed to the activity, so it and its LiveData outlive this dialog; the
        // timestamp check filters out results meant for other reports.
        reportViewModel = ViewModelProvider(activity)[ErrorReportViewModel::class.java]
        reportViewModel?.errorReportLiveData!!.observe(activity, Observer {
            onReportResult(it)
        })

        initView()
    }
}
