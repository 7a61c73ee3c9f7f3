/*
 * Hosts an H5 page in a web view and lays a native filter bar over it for subject, import time and
 * more filters. Each choice is stored in filterMap, and callbackToJS sends the whole map to the
 * page as a "filterChanged" event on the "native2H5" channel. The activity-scoped PrintVM loads
 * the filter options. Its filterResult fills courseTypeData and createTimeData, which both
 * drop-down popups read, so a popup opened before that result arrives shows an empty list. The
 * "more filters" screen is started with request code 1, and its result replaces filterMap and
 * reloads the options.
 */
package com.orange.note.problem.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.flexbox.FlexboxLayoutManager
import com.orange.note.adapter.base.BaseQuickAdapter
import com.orange.note.common.GlobalSettings
import com.orange.note.common.base.BaseWebFragment
import com.orange.note.common.utils.ToastUtil
import com.orange.note.layout.widget.DatePickerDialog
import com.orange.note.problem.R
import com.orange.note.problem.http.model.SimpleFilterModel
import com.orange.note.problem.viewmodel.PrintVM
import com.orange.note.tagview.BaseTagAdapter
import com.orange.note.tagview.SimpleOnTagClickListener
import com.orange.note.tagview.Tag

import kotlin.jvm.JvmField

import org.json.JSONObject

@Route(path = "/problem/problem_list_fragment")
class ProblemWebFragment : BaseWebFragment(), View.OnClickListener {

    @Autowired(desc = "科目", name = "courseType")
    @JvmField
    var courseType: String? = null

    @Autowired(desc = "科目中文", name = "courseTypeChinese")
    @JvmField
    var courseTypeChinese: String? = null


    /**
     * Declared for ARouter injection under the name "problemList"; nothing in this class reads it.
     */
    @Autowired(desc = "错题列表", name = "problemList")
    @JvmField
    var problemList: String? = null

    /**
     * Forwarded unchanged to the "/problem/filter" route as its "filter" extra.
     */
    @Autowired(desc = "筛选条件", name = "filter")
    @JvmField
    var filter: String? = null

    // 筛选缓存
    private val filterMap = HashMap<String, Any>()

    /**
     * Shared with the host activity, so other fragments of that activity see the same filter and
     * show results.
     */
    private val problemListVM by activityViewModels<PrintVM>()
    private var courseTypeData: SimpleFilterModel? = null
    private var createTimeData: SimpleFilterModel? = null
    private var createTimePopupWindow: PopupWindow? = null
    private var courseTypePopupWindow: PopupWindow? = null
    private var createTime: String? = null
    private var gradeId: String? = null
    private var masteryLevel: String? = null
    private var problemSource: String? = null
    /**
     * Set in onStop and cleared in onResume, so only a resume that follows a stop sends the
     * lifecycle event.
     */
    private var hasOnStopped = false

    private fun callbackToJS() {
        val jsonObject = JSONObject()
        // Only String and Map values are serialized; entries of any other type are skipped without
        // notice.
        filterMap.forEach {
            when(it.value){
                is String -> {
                    jsonObject.put(it.key,it.value)
                }
                is Map<*,*> -> {
                    // Nested maps are flattened one level with toString on both keys and values,
                    // so a null value becomes the text "null".
                    val subObject = JSONObject()
                    (it.value as Map<*,*>).forEach { _it ->
                        subObject.put(_it.key.toString(),_it.value.toString())
                    }
                    jsonObject.put(it.key,subObject)
                }
            }
        }
        onCallback("native2H5", "\"filterChanged\"", jsonObject)
    }

    override fun getLayoutId() = R.layout.problem_fragment_problem_web

    override fun getLoadUrl(): String {
        // TextUtils.isEmpty is true for both null and "", and a missing setting falls back to an
        // empty URL.
        return if (TextUtils.isEmpty(courseType)) {
            GlobalSettings.getString("page.groupprinting.h5.url") ?: ""
        } else {
            GlobalSettings.getString("page.problemlist.h5.url") ?: ""
        }
    }

    override fun getWebViewId() = R.id.wv_content

    override fun needLazyLoad(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the navigation call in onClick, and results other than RESULT_OK
        // are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val extras = data?.extras
            // If the intent carries no extras, resultMap is null and filterMap ends up holding
            // only courseType.
            val resultMap = extras?.getSerializable("resultMap") as Map<String, Any>?

            // 单独处理科目
            filterMap.clear()
            resultMap?.let { filterMap.putAll(it) }
            // courseType is re-added after the clear, so it overrides any courseType the filter
            // screen returned.
            courseType?.let { filterMap["courseType"] = it}

            // These casts throw if a value is present but is not a String, so the filter screen
            // must return only strings for these keys.
            gradeId = resultMap?.get("gradeId") as String?
            createTime = resultMap?.get("createTime") as String?
            masteryLevel = resultMap?.get("masteryLevel") as String?
            problemSource = resultMap?.get("problemSource") as String?
            problemListVM.loadFilters(courseType, createTime, masteryLevel, problemSource, gradeId)

            // In the createTime entry, the keys are the names of the checked tags, which are
            // joined with commas. For example, keys A and B give "A,B".
            val checkedTagMap = extras?.getSerializable("checkedTagMap") as Map<String, Any>?
            val createTimeMap = checkedTagMap?.get("createTime") as Map<String, Any>?
            val createTimeString = StringBuilder()
            createTimeMap?.let {
                it.keys.forEach { key ->
                    createTimeString.append("$key,")
                }
            }
            // Drops the trailing comma. With no checked keys the builder stays empty, and the
            // header text becomes "".
            if (createTimeString.isNotEmpty()) {
                createTimeString.deleteCharAt(createTimeString.length - 1)
            }
            // Only a lone "全部" selection shows the placeholder "导入时间"; any other text is shown as
            // is.
            requireView().findViewById<TextView>(R.id.create_time).text = if(createTimeString.toString() == "全部") "导入时间" else createTimeString.toString()

            val masteryLevelMap = checkedTagMap?.get("masteryLevel") as Map<String, Any>?
            val _masteryLevelString = StringBuilder()
            masteryLevelMap?.let {
                it.keys.forEach { key ->
                    _masteryLevelString.append("$key,")
                }
            }
            if (_masteryLevelString.isNotEmpty()) {
                _masteryLevelString.deleteCharAt(_masteryLevelString.length - 1)
            }
            // Runs after loadFilters is requested, so the page gets the new map without waiting
            // for the reload.
            callbackToJS()
        }
    }

    override fun initData() {
        super.initData()
        // Paired with dismissProgress in the filterResult observer, which runs on both success and
        // error.
        showProgress()
        // On first load, only the injected courseType can be non-null; the other filters are still
        // null.
        problemListVM.loadFilters(courseType, createTime, masteryLevel, problemSource, gradeId)
    }

    override fun initView(view: View?) {
        super.initView(view)

        // The shadow view also takes clicks, and a click on it closes whichever popup is open.
        requireView().findViewById<LinearLayout>(R.id.create_time_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.subject_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.more_filter_layout).setOnClickListener(this)
        requireView().findViewById<View>(R.id.shadow).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.create_time_layout -> {
                if (createTimePopupWindow?.isShowing == true) {
                    createTimePopupWindow?.dismiss()
                } else {
                    // A PopupWindow needs a live window token, so nothing is shown while the
                    // activity is finishing or destroyed.
                    if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                        showCreateTimePopupWindow()
                    }
                }
            }
            R.id.subject_layout -> {
                if (courseTypePopupWindow?.isShowing == true) {
                    courseTypePopupWindow?.dismiss()
                } else {
                    if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                        showCourseTypePopupWindow()
                    }
                }
            }
            R.id.more_filter_layout -> {
                // Both popups are closed before launching the filter screen, so neither is left
                // open over the screen when the user returns.
                createTimePopupWindow?.dismiss()
                courseTypePopupWindow?.dismiss()

                // filterMap is a HashMap and therefore Serializable; its current values seed the
                // filter screen.
                ARouter.getInstance().build("/problem/filter")
                    .withString("courseType", courseType)
                    .withString("filter", filter)
                    .withSerializable("filterMap", filterMap)
                    .navigation(requireActivity(), 1)
            }

            R.id.shadow -> {
                createTimePopupWindow?.dismiss()
                courseTypePopupWindow?.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as the lifecycle owner, so it survives view recreation for
        // the fragment's whole life.
        problemListVM.filterResult.observe(this) {
            dismissProgress()
            // On error the toast is shown and the data is not used; the spinner has already been
            // hidden.
            it.error?.let { e ->
                ToastUtil.showToast(requireContext(), e.message)
                return@observe
            }
            val data = it.data as List<*>?
            data?.let { listFilterModel ->
                if (listFilterModel.size == 2) {
                    courseTypeData = data[0] as SimpleFilterModel
                    createTimeData = data[1] as SimpleFilterModel

                    // Every checked subject tag writes its name to the header and its id to
                    // filterMap; if several are checked, the last one wins.
                    courseTypeData?.options?.forEach { tag ->
                        if (tag.isChecked) {
                            view?.findViewById<TextView>(R.id.grasp)?.text = tag.name
                            courseTypeData?.name?.let { _name ->
                                filterMap[_name] = tag.id
                            }
                        }
                    }
                }
            }
        }
        problemListVM.showResult.observe(this) {
            // The payload must be a Boolean; anything else makes this cast throw.
            val show = it.data as Boolean
            if (show) {
                requireView().findViewById<LinearLayout>(R.id.filter_layout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.filter_layout).visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasOnStopped) {
            hasOnStopped = false
            val obj = JSONObject()
            // JSONObject.put declares JSONException, so the call is wrapped even for a plain
            // string value.
            try {
                obj.put("status", "1")
                onCallback("native2H5", "\"lifecycle\"", obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        hasOnStopped = true
    }

    override fun onDestroyView() {
        // The popups are dismissed before super so that their dismiss listeners, which call
        // requireView, still find the view.
        createTimePopupWindow?.dismiss()
        courseTypePopupWindow?.dismiss()
        super.onDestroyView()
    }

    private fun showCourseTypePopupWindow() {
        // Closing both popups first keeps at most one drop-down open at a time.
        createTimePopupWindow?.dismiss()
        courseTypePopupWindow?.dismiss()
        val inflater = LayoutInflater.from(requireContext())
        // Reuses the create-time layout; only the title and the options differ between the two
        // popups.
        val popupWindowView = inflater.inflate(R.layout.problem_view_create_time, null)
        val createTimePopupWindow = PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        createTimePopupWindow.setOnDismissListener { requireView().findViewById<View>(R.id.shadow).visibility = View.GONE }
        // The local variable named createTimePopupWindow is stored here as the subject popup.
        this.courseTypePopupWindow = createTimePopupWindow
        popupWindowView.findViewById<TextView>(R.id.tv_title).text = courseTypeData?.label
        val recyclerView = popupWindowView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = FlexboxLayoutManager(requireContext())
        val tagAdapter =
            object : BaseTagAdapter<Tag>(courseTypeData?.options ?: arrayListOf()) {
                override fun convertToTag(t: Tag?): Tag {
                    return t!!
                }
            }
        recyclerView.adapter = tagAdapter
        tagAdapter.setOnTagClickListener(object : SimpleOnTagClickListener() {
            override fun onClickTag(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = adapter?.getItem(position) as Tag?
                item?.let {
                    // "全部" shows the placeholder "科目"; any other tag shows its own name.
                    requireView().findViewById<TextView>(R.id.grasp).text = if (it.name == "全部") "科目" else it.name
                    this@ProblemWebFragment.courseType = it.id
                    courseTypeData?.name?.let { _name ->
                        filterMap[_name] = this@ProblemWebFragment.courseType!!
                    }
                    courseTypePopupWindow?.dismiss()
                    callbackToJS()
                }
            }
        })

        tagAdapter.apply {
            // With deselection off, tapping the selected tag again does not leave the group with
            // no selection.
            setAllowDeselect(false)
        }
        // Not focusable and not touchable outside, so outside taps do not close it; the shadow
        // view handles them instead.
        courseTypePopupWindow?.isOutsideTouchable = false
        courseTypePopupWindow?.isFocusable = false
        courseTypePopupWindow?.showAsDropDown(requireView().findViewById<View>(R.id.create_time_layout))
        // Hidden again by the dismiss listener set above, whichever path closes the popup.
        requireView().findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }

    private fun showCreateTimePopupWindow() {
        createTimePopupWindow?.dismiss()
        courseTypePopupWindow?.dismiss()
        val inflater = LayoutInflater.from(requireContext())
        val popupWindowView = inflater.inflate(R.layout.problem_view_create_time, null)
        val createTimePopupWindow = PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        createTimePopupWindow.setOnDismissListener { requireView().findViewById<View>(R.id.shadow).visibility = View.GONE }
        this.createTimePopupWindow = createTimePopupWindow
        popupWindowView.findViewById<TextView>(R.id.tv_title).text = createTimeData?.label
        val recyclerView = popupWindowView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = FlexboxLayoutManager(requireContext())
        val tagAdapter: BaseTagAdapter<Tag> =
            object : BaseTagAdapter<Tag>(createTimeData?.options ?: arrayListOf()) {
                override fun convertToTag(t: Tag?): Tag {
                    return t!!
                }
            }
        recyclerView.adapter = tagAdapter
        tagAdapter.setOnTagClickListener(object : SimpleOnTagClickListener() {
            override fun onClickTag(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = adapter?.getItem(position) as Tag?
                // 自定义选择时间
                if (position == 3) {
                    // The picker rewrites the tapped Tag itself, so reopening the popup shows the
                    // chosen range on that tag. For example, dates A and B give the name "A~B" and
                    // the id "A,B".
                    DatePickerDialog(requireContext()).apply {

                        setOnSelectDateListener { _, fmtStartDate, fmtEndDate ->
                            val dateRange = "$fmtStartDate~$fmtEndDate"
                            item?.name = dateRange
                            item?.id = "$fmtStartDate,$fmtEndDate"
                            // If the clicked view is not a TextView, only the header and the model
                            // are updated.
                            val textView = view as? TextView
                            textView?.text = dateRange

                            requireView().findViewById<TextView>(R.id.create_time).text = dateRange
                            createTimeData?.name?.let { _name ->
                                filterMap[_name] = "$fmtStartDate,$fmtEndDate"
                            }
                            this@ProblemWebFragment.createTimePopupWindow?.dismiss()
                            callbackToJS()
                        }

                    }.show()
                    // Skips the normal tag handling; the popup stays open until a date range is
                    // chosen.
                    return
                }

                item?.let {
                    requireView().findViewById<TextView>(R.id.create_time).text = if (it.name == "全部") "导入时间" else it.name
                    // Unlike the date-range path, this path also stores the tag id in createTime.
                    this@ProblemWebFragment.createTime = it.id
                    createTimeData?.name?.let { _name ->
                        filterMap[_name] = this@ProblemWebFragment.createTime!!
                    }

                    this@ProblemWebFragment.createTimePopupWindow?.dismiss()
                    callbackToJS()
                }
            }
        })

        tagAdapter.apply {
            setAllowDeselect(false)
        }
        this.createTimePopupWindow?.isOutsideTouchable = false
        this.createTimePopupWindow?.isFocusable = false
        this.createTimePopupWindow?.showAsDropDown(requireView().findViewById<View>(R.id.create_time_layout))
        requireView().findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }
}
