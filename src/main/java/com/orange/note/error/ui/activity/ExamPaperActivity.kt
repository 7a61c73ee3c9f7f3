/*
 * Shows a paged, pull-to-refresh list of exam papers narrowed by three filter values (grade,
 * course and version), each picked from a drop-down grid of tags. loadData sends the current
 * filter values to the view model and caches the whole response in errorPronePaperModel. It then
 * sets the three header labels from the options the server marks as checked, and hands only the
 * paper list to the base list class. The popups build their tag grids from that cached response,
 * so a popup opened before any response has arrived shows no options. Picking a tag stores its
 * code in the matching filter field, dismisses the popup and calls onRefresh; tapping a paper
 * opens the detail route.
 */
package com.orange.note.error.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orange.note.adapter.base.BaseQuickAdapter
import com.orange.note.adapter.base.BaseViewHolder
import com.orange.note.common.base.BaseListActivity
import com.orange.note.error.R
import com.orange.note.error.http.model.ErrorPronePaperModel
import com.orange.note.error.viewmodel.ErrorPronePaperVM
import com.orange.note.tagview.BaseTagAdapter
import com.orange.note.tagview.SimpleOnTagClickListener
import com.orange.note.tagview.Tag
import rx.Observable

// Exam paper list, filtered by grade, subject and region
@Route(path = "/error/exam_paper")
class ExamPaperActivity : BaseListActivity<ErrorPronePaperModel.PaperModel, BaseViewHolder>(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private val errorPronePaperVM by viewModels<ErrorPronePaperVM>()

    /**
     * Holds the last response from loadData and is null until the first one arrives; all three
     * popups read their option lists from it.
     */
    private var errorPronePaperModel: ErrorPronePaperModel? = null

    /**
     * Each show method dismisses all three popups before building its own, so at most one is open
     * at a time; the fields keep the last built window so onClick can toggle it and onDestroy can
     * close it.
     */
    private var gradePopupWindow: PopupWindow? = null
    private var coursePopupWindow: PopupWindow? = null
    private var versionPopupWindow: PopupWindow? = null

    /**
     * Codes of the options the user picked, null until a tag is tapped; while null, the request
     * carries null and the server's checked flags alone decide the header labels.
     */
    private var gradeValue: String? = null
    private var courseValue: String? = null
    private var versionValue: String? = null

    override fun getBarTitle(): String {
        return getString(R.string.error_exam_paper_title)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun getLayout(): Int {
        return R.layout.error_fragment_error_prone_paper
    }

    override fun getEmptyViewId(): Int {
        return R.id.empty_view
    }

    override fun getRecyclerViewId(): Int {
        return R.id.recyclerView
    }

    override fun getSwipeRefreshLayoutId(): Int {
        return R.id.swipeRefreshLayout
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        findViewById<LinearLayout>(R.id.grade_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.course_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.version_layout).setOnClickListener(this)
        // The shadow is a dimming overlay shown under an open popup; tapping it closes whichever
        // popup is open.
        findViewById<View>(R.id.shadow).setOnClickListener(this)

        mAdapter.onItemClickListener = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls onRefresh once on creation, while all three filter values are still null.
        onRefresh()
    }

    override fun onDestroy() {
        // Popups are dismissed before the activity goes away so no popup window outlives it.
        gradePopupWindow?.dismiss()
        coursePopupWindow?.dismiss()
        versionPopupWindow?.dismiss()
        super.onDestroy()
    }

    override fun loadData(pageNo: Int, pageSize: Int): Observable<List<ErrorPronePaperModel.PaperModel>> {
        // For each of the three option lists, the header label is taken from the checked entry. If
        // several entries are checked, the last one wins; if none is, the label keeps its old
        // text. For example, grades [全部 checked, another grade unchecked] leave the grade header
        // showing its placeholder instead of 全部.
        return errorPronePaperVM.errorPronePaper(pageNo, pageSize, gradeValue, courseValue, versionValue)
                .map {
                    errorPronePaperModel = it

                    for (grade in it.grades) {
                        if (grade.checked) {
                            findViewById<TextView>(R.id.grade).text = if (grade.value == "全部") "年级" else grade.value
                        }
                    }

                    for (subject in it.supportSubject) {
                        if (subject.checked) {
                            findViewById<TextView>(R.id.course).text = if (subject.value == "全部") "科目" else subject.value
                        }
                    }

                    for (province in it.provinces) {
                        if (province.checked) {
                            findViewById<TextView>(R.id.version).text = if (province.value == "全部") "所在地区" else province.value
                        }
                    }
                    // Only the papers reach the base list; the filter options stay cached in
                    // errorPronePaperModel for the popups.
                    it.paperList
                }
    }

    override fun onDataReset() {
    }

    override fun getAdapter(): BaseQuickAdapter<ErrorPronePaperModel.PaperModel, BaseViewHolder> {
        return object : BaseQuickAdapter<ErrorPronePaperModel.PaperModel, BaseViewHolder>(R.layout.error_view_item_paper) {
            override fun convert(helper: BaseViewHolder, item: ErrorPronePaperModel.PaperModel?) {
                helper.getView<TextView>(R.id.paper_name).text = item?.paperName
                // The bought marker shows only when buy is exactly true; a null item or a null buy
                // hides it.
                helper.getView<TextView>(R.id.is_buy).visibility = if (item?.buy == true) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping the header of an open popup closes it; otherwise a new popup is built and
            // replaces the old one.
            R.id.grade_layout -> if (gradePopupWindow?.isShowing == true) gradePopupWindow?.dismiss() else showGradePopupWindow()
            R.id.course_layout -> if (coursePopupWindow?.isShowing == true) coursePopupWindow?.dismiss() else showCoursePopupWindow()
            R.id.version_layout -> if (versionPopupWindow?.isShowing == true) versionPopupWindow?.dismiss() else showVersionPopupWindow()
            R.id.shadow -> {
                gradePopupWindow?.dismiss()
                coursePopupWindow?.dismiss()
                versionPopupWindow?.dismiss()
            }
        }
    }

    fun showGradePopupWindow() {
        // Dismissing runs each popup's dismiss listener, which hides the shadow, so the shadow
        // must be made visible again only after these calls.
        gradePopupWindow?.dismiss()
        coursePopupWindow?.dismiss()
        versionPopupWindow?.dismiss()

        // Inflated with a null parent because the PopupWindow supplies the container.
        val layout = LayoutInflater.from(this).inflate(R.layout.error_view_grade_popup_window, null)
        gradePopupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gradePopupWindow?.setOnDismissListener { findViewById<View>(R.id.shadow).visibility = View.GONE }

        val tagView = layout.findViewById<RecyclerView>(R.id.recyclerView)
        // Tags are laid out three per row.
        tagView.layoutManager = GridLayoutManager(this, 3)
        // Falls back to an empty list when no response has arrived yet, so the popup opens empty
        // instead of failing.
        tagView.adapter = object : BaseTagAdapter<ErrorPronePaperModel.GradesModel>(errorPronePaperModel?.grades
                ?: ArrayList()) {
            // The grade code becomes the tag id, which a tap stores as gradeValue; value is the
            // label, and checked preselects the tag.
            override fun convertToTag(t: ErrorPronePaperModel.GradesModel?): Tag {
                val tag = Tag()
                tag.id = t?.code
                tag.name = t?.value
                tag.isChecked = t?.checked ?: false
                return tag
            }
        }
        (tagView.adapter as BaseTagAdapter<*>).setOnTagClickListener(object : SimpleOnTagClickListener() {
            override fun onClickTag(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                (adapter?.getItem(position) as Tag?)?.let {
                    // The label changes at once, using the same placeholder rule as loadData,
                    // without waiting for the reload.
                    findViewById<TextView>(R.id.grade).text = if (it.name == "全部") "年级" else it.name
                    gradeValue = it.id
                    gradePopupWindow?.dismiss()
                    // Reloads with the new filter; when the response arrives, loadData sets the
                    // header label again from the server's checked flags.
                    onRefresh()
                }
            }
        });
        (tagView.adapter as BaseTagAdapter<*>).setAllowDeselect(false)

        // Not focusable and not outside-touchable, so touches outside the popup reach the
        // activity, where the shadow's click handler closes it.
        gradePopupWindow?.isOutsideTouchable = false
        gradePopupWindow?.isFocusable = false
        // Anchored just below the filter bar, so the bar stays visible above the drop-down.
        gradePopupWindow?.showAsDropDown(findViewById(R.id.filter_layout))
        findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }

    /**
     * Works like the grade popup but lists supportSubject, writes courseValue and updates the
     * course label.
     */
    fun showCoursePopupWindow() {
        gradePopupWindow?.dismiss()
        coursePopupWindow?.dismiss()
        versionPopupWindow?.dismiss()

        val layout = LayoutInflater.from(this).inflate(R.layout.error_view_grade_popup_window, null)
        coursePopupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        coursePopupWindow?.setOnDismissListener { findViewById<View>(R.id.shadow).visibility = View.GONE }

        val tagView = layout.findViewById<RecyclerView>(R.id.recyclerView)
        tagView.layoutManager = GridLayoutManager(this, 3)
        tagView.adapter = object : BaseTagAdapter<ErrorPronePaperModel.SupportSubjectModel>(errorPronePaperModel?.supportSubject
                ?: ArrayList()) {
            override fun convertToTag(t: ErrorPronePaperModel.SupportSubjectModel?): Tag {
                val tag = Tag()
                tag.id = t?.code
                tag.name = t?.value
                tag.isChecked = t?.checked ?: false
                return tag
            }
        }
        (tagView.adapter as BaseTagAdapter<*>).setOnTagClickListener(object : SimpleOnTagClickListener() {
            override fun onClickTag(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                (adapter?.getItem(position) as Tag?)?.let {
                    findViewById<TextView>(R.id.course).text = if (it.name == "全部") "科目" else it.name
                    courseValue = it.id
                    coursePopupWindow?.dismiss()
                    onRefresh()
                }
            }
        })
        (tagView.adapter as BaseTagAdapter<*>).setAllowDeselect(false)

        coursePopupWindow?.isOutsideTouchable = false
        coursePopupWindow?.isFocusable = false
        coursePopupWindow?.showAsDropDown(findViewById(R.id.filter_layout))
        findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }

    /**
     * Works like the grade popup but lists provinces, so versionValue holds a province code and
     * the version label shows a region.
     */
    fun showVersionPopupWindow() {
        gradePopupWindow?.dismiss()
        coursePopupWindow?.dismiss()
        versionPopupWindow?.dismiss()

        val layout = LayoutInflater.from(this).inflate(R.layout.error_view_grade_popup_window, null)
        versionPopupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        versionPopupWindow?.setOnDismissListener { findViewById<View>(R.id.shadow).visibility = View.GONE }

        val tagView = layout.findViewById<RecyclerView>(R.id.recyclerView)
        tagView.layoutManager = GridLayoutManager(this, 3)
        tagView.adapter = object : BaseTagAdapter<ErrorPronePaperModel.ProvincesModel>(errorPronePaperModel?.provinces
                ?: ArrayList()) {
            override fun convertToTag(t: ErrorPronePaperModel.ProvincesModel?): Tag {
                val tag = Tag()
                tag.id = t?.code
                tag.name = t?.value
                tag.isChecked = t?.checked ?: false
                return tag
            }
        }
        (tagView.adapter as BaseTagAdapter<*>).setOnTagClickListener(object : SimpleOnTagClickListener() {
            override fun onClickTag(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                (adapter?.getItem(position) as Tag?)?.let {
                    findViewById<TextView>(R.id.version).text = if (it.name == "全部") "所在地区" else it.name
                    versionValue = it.id
                    versionPopupWindow?.dismiss()
                    onRefresh()
                }
            }
        })
        (tagView.adapter as BaseTagAdapter<*>).setAllowDeselect(false)

        versionPopupWindow?.isOutsideTouchable = false
        versionPopupWindow?.isFocusable = false
        versionPopupWindow?.showAsDropDown(findViewById(R.id.filter_layout))
        findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null adapter or a null item ends the handler without navigating.
        val paper = adapter?.getItem(position) as ErrorPronePaperModel.PaperModel? ?: return
        // Opens the detail route with the paper's name and id as extras.
        ARouter.getInstance()
                .build("/error/exam_paper_detail")
                .withString("paperName", paper.paperName)
                .withInt("paperId", paper.id)
                .navigation()
    }
}
