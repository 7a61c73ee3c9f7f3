/*
 * Hosts a web page for generating a paper again, and narrows it with two native filter popups:
 * mastery level and correction result. On create it asks FilterVM for the filter definitions, and
 * the observer keeps the first as the mastery filter and the second as the correction filter.
 * Tapping a filter header opens that filter's popup, which lists its options as tags. Confirming
 * stores the selected ids in filterParams, relabels the header and pushes every accumulated choice
 * to the page as JSON. A shared shadow view shows while a popup is open, and each popup's dismiss
 * listener hides it again.
 */
package com.orange.note.problem.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.FlexboxLayoutManager
import com.orange.note.common.GlobalSettings
import com.orange.note.common.base.BaseWebActivity
import com.orange.note.common.utils.ToastUtil
import com.orange.note.problem.R
import com.orange.note.problem.http.model.SimpleFilterModel
import com.orange.note.problem.viewmodel.FilterVM
import com.orange.note.tagview.BaseTagAdapter
import com.orange.note.tagview.Tag
import kotlin.jvm.JvmField
import org.json.JSONObject

@Route(path = "/problem/paper_again")
class PaperAgainActivity : BaseWebActivity(), View.OnClickListener {
    @Autowired(desc = "试卷id", name = "paperId")
    @JvmField
    var paperId: Int = 0

    @Autowired(desc = "试卷名称", name = "paperName")
    @JvmField
    var paperName: String? = null

    /**
     * Null until the filter load succeeds; a popup opened earlier shows no label and an empty tag
     * list, through the options ?: arrayListOf() fallback.
     */
    private var correctFilter: SimpleFilterModel? = null
    private var masteryFilter: SimpleFilterModel? = null
    /**
     * Comma-separated ids last confirmed in each popup, exactly as BaseTagAdapter.selectedIds
     * returned them.
     */
    private var correctSelectedIds: String? = null
    private var masterySelectedIds: String? = null

    /**
     * A new instance is built on every open, so these always point at the most recently shown
     * popup.
     */
    private var correctPopup: PopupWindow? = null
    private var masteryPopup: PopupWindow? = null

    private val viewModel by viewModels<FilterVM>()

    /**
     * Maps each filter's name to its confirmed ids. A confirm overwrites only its own key, so each
     * submit carries both filters' current choices.
     */
    private var filterParams = HashMap<String, Any>()

    override fun getBarTitle() = getString(R.string.problem_paper_again)

    override fun getLayout() = R.layout.problem_activity_paper_again

    override fun getLoadUrl() = GlobalSettings.getString("h5.paper.generate.again.url")

    override fun getWebViewId() = R.id.webView

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<View>(R.id.shadow).apply {
            setOnClickListener(this@PaperAgainActivity)
        }
        findViewById<LinearLayout>(R.id.mastery_level_layout).apply {
            setOnClickListener(this@PaperAgainActivity)
        }
        findViewById<LinearLayout>(R.id.correct_result_layout).apply {
            setOnClickListener(this@PaperAgainActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered before loadFilters runs, so the result cannot arrive
        // unobserved; either outcome closes the progress shown below.
        viewModel.filterLiveData.observe(this) {
            dismissProgress()
            if (it.error != null) {
                ToastUtil.showToast(this, it.error.message)
            } else {
                it.data?.run {
                    masteryFilter = get(0)
                    correctFilter = get(1)
                }
            }
        }
        showProgress()
        viewModel.loadFilters()
    }

    /**
     * Returning false leaves every navigation to the WebView itself.
     */
    override fun isOverrideUrlLoading(view: WebView?, url: String?) = false

    override fun onPageReady() {

    }

    /**
     * Back closes any open popup first and leaves the screen only when none is showing.
     */
    override fun onBackPressed() {
        if (correctPopup?.isShowing == true || masteryPopup?.isShowing == true) {
            correctPopup?.dismiss()
            masteryPopup?.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mastery_level_layout -> {
                // The header acts as a toggle: a second tap closes its own popup.
                if (masteryPopup?.isShowing == true) {
                    masteryPopup?.dismiss()
                } else {
                    showMasterLevelPopupWindow()
                }
            }
            R.id.correct_result_layout -> {
                if (correctPopup?.isShowing == true) {
                    correctPopup?.dismiss()
                } else {
                    showCorrectResultPopupWindow()
                }
            }
            // Tapping the shadow closes both popups; their dismiss listeners then hide the shadow.
            R.id.shadow -> {
                masteryPopup?.dismiss()
                correctPopup?.dismiss()
            }
        }
    }

    private fun showCorrectResultPopupWindow() {
        // Closing both first keeps at most one popup open. The old popup's listener hides the
        // shadow, and the last line of this method shows it again.
        masteryPopup?.dismiss()
        correctPopup?.dismiss()
        val mView = LayoutInflater.from(this).inflate(R.layout.problem_view_grasp, null)
        correctPopup = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val grasp = mView.findViewById<TextView>(R.id.grasp)
        grasp.text = correctFilter?.label
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recyclerView)
        mView.findViewById<View>(R.id.confirm).setOnClickListener {
            val adapter = recyclerView.adapter as BaseTagAdapter<*>
            correctSelectedIds = adapter.selectedIds
            val s = StringBuilder()
            // Example: selectedIds "2,3" splits to ["2","3"]; options with those ids are appended
            // in option order, so names A and B become "A,B" once the trailing comma is removed.
            val idList = correctSelectedIds?.split(",")
            correctFilter?.options?.forEach { tag ->
                if (idList?.contains(tag.id) == true) {
                    s.append(tag.name).append(",")
                }
            }
            if (s.isNotEmpty()) {
                s.deleteCharAt(s.length - 1)
            }
            // If the joined names are exactly "全部", the header goes back to its default title
            // instead of showing that text.
            findViewById<TextView>(R.id.correct).text = if (s.toString() == "全部") "批改结果" else s.toString()
            correctFilter?.name?.run {
                // The filter's name field becomes the key under which the page receives these ids.
                filterParams[this] = correctSelectedIds!!
            }
            correctPopup?.dismiss()
            submitFilterChanged()
        }
        // Hides the shadow however the popup closes: confirm, header toggle, shadow tap or back.
        correctPopup?.setOnDismissListener {
            findViewById<View>(R.id.shadow).visibility = View.GONE
        }
        recyclerView.layoutManager = FlexboxLayoutManager(this)
        // Options are already Tag objects, so convertToTag passes them through unchanged;
        // allowDeselect is set once the adapter exists.
        recyclerView.adapter = object : BaseTagAdapter<Tag>(correctFilter?.options ?: arrayListOf()) {
            override fun convertToTag(t: Tag?) = t!!
        }
        (recyclerView.adapter as BaseTagAdapter<*>).allowDeselect = false

        // With outside touch and focus both off, taps outside fall through to the shadow view,
        // which does the dismissing, and the back key still reaches onBackPressed.
        correctPopup?.isOutsideTouchable = false
        correctPopup?.isFocusable = false
        // Anchored under the filter bar so the list drops down beneath both headers.
        correctPopup?.showAsDropDown(findViewById<LinearLayout>(R.id.filter_layout))
        findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }

    /**
     * Same flow as the correction popup, but it reads masteryFilter, stores masterySelectedIds and
     * relabels the mastery_level header.
     */
    private fun showMasterLevelPopupWindow() {
        masteryPopup?.dismiss()
        correctPopup?.dismiss()
        val mView = LayoutInflater.from(this).inflate(R.layout.problem_view_grasp, null)
        masteryPopup = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val grasp = mView.findViewById<TextView>(R.id.grasp)
        grasp.text = masteryFilter?.label
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recyclerView)
        mView.findViewById<View>(R.id.confirm).setOnClickListener {
            val adapter = recyclerView.adapter as BaseTagAdapter<*>
            masterySelectedIds = adapter.selectedIds
            val s = StringBuilder()
            val idList = masterySelectedIds?.split(",")
            masteryFilter?.options?.forEach { tag ->
                if (idList?.contains(tag.id) == true) {
                    s.append(tag.name).append(",")
                }
            }
            if (s.isNotEmpty()) {
                s.deleteCharAt(s.length - 1)
            }
            findViewById<TextView>(R.id.mastery_level).text = if (s.toString() == "全部") "掌握程度" else s.toString()
            masteryFilter?.name?.run {
                filterParams[this] = masterySelectedIds!!
            }
            masteryPopup?.dismiss()
            submitFilterChanged()
        }
        masteryPopup?.setOnDismissListener {
            findViewById<View>(R.id.shadow).visibility = View.GONE
        }
        recyclerView.layoutManager = FlexboxLayoutManager(this)
        recyclerView.adapter = object : BaseTagAdapter<Tag>(masteryFilter?.options ?: arrayListOf()) {
            override fun convertToTag(t: Tag?) = t!!
        }
        (recyclerView.adapter as BaseTagAdapter<*>).allowDeselect = false

        masteryPopup?.isOutsideTouchable = false
        masteryPopup?.isFocusable = false
        masteryPopup?.showAsDropDown(findViewById<LinearLayout>(R.id.filter_layout))
        findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }

    /**
     * Builds the payload from filterParams. String values are copied directly, Map values become
     * nested objects with stringified keys and values, and any other type is skipped. Example:
     * {"level": "1,2"} produces {"level":"1,2"}.
     */
    private fun submitFilterChanged() {
        val jsonObject = JSONObject()
        filterParams.forEach {
            if (it.value is String) {
                jsonObject.put(it.key, it.value)
            } else if (it.value is Map<*, *>) {
                val obj = JSONObject()
                (it.value as Map<*, *>).forEach { entry ->
                    obj.put(entry.key.toString(), entry.value.toString())
                }
                jsonObject.put(it.key, obj)
            }
        }
        // The event name is passed already wrapped in quotes, together with the JSON object, to
        // the base class's onCallback on the "native2H5" channel.
        onCallback("native2H5", "\"filterChanged\"", jsonObject)
    }
}
