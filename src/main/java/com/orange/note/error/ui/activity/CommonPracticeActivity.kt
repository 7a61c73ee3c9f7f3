/*
 * Shows a list of practice materials for the routed type and narrows it with two drop-down tag
 * filters (grade and course). A click on a filter header asks the view model for filter data. The
 * matching LiveData observer then builds that popup once, toggles it below filter_layout and shows
 * the shadow view. Picking a tag merges the popup's UI data into selectedData and refreshes the
 * list, and loadData sends the whole map on every load. Tapping a row routes to the detail screen.
 */
package com.orange.note.error.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orange.note.adapter.base.BaseQuickAdapter
import com.orange.note.adapter.base.BaseViewHolder
import com.orange.note.common.base.BaseListActivity
import com.orange.note.error.R
import com.orange.note.error.http.model.MaterialListModel.MaterialModel
import com.orange.note.error.viewmodel.MaterialListVM
import com.orange.note.layout.LayoutManager
import com.orange.note.layout.view.DynamicScrollView
import com.orange.note.tagview.BaseTagAdapter
import com.orange.note.tagview.SimpleOnTagClickListener
import com.orange.note.tagview.Tag
import kotlin.jvm.JvmField
import org.json.JSONObject
import rx.Observable

@Route(path = "/error/common_practice")
class CommonPracticeActivity : BaseListActivity<MaterialModel, BaseViewHolder>(),
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Passed unchanged to queryMaterialList on every load.
     */
    @Autowired(name = "type")
    @JvmField
    var type: String? = null

    /**
     * Used as the bar title through getBarTitle.
     */
    @Autowired(name = "title")
    @JvmField
    var title: String? = null

    /**
     * Scoped to this activity's viewModelStore, so the LiveData observers below receive results
     * for this screen only.
     */
    private val viewModel by ViewModelLazy(MaterialListVM::class, { viewModelStore },
            { defaultViewModelProviderFactory })
    /**
     * Each popup is built on the first response from its filter LiveData and reused afterwards, so
     * later filter data does not rebuild its tags.
     */
    private var gradePopup: PopupWindow? = null
    private var coursePopup: PopupWindow? = null
    /**
     * Default labels from filterTextLiveData, shown again when the "all" tag is picked.
     */
    private var gradeName: String? = null
    private var courseName: String? = null
    /**
     * Accumulated filter selections: putAll overwrites equal keys, no key is ever removed, and the
     * whole map goes into every query.
     */
    private val selectedData = mutableMapOf<String, String>()

    // Builds a filter popup whose tag list is rendered from the given layout data
    private fun createPopupWindow(data: String, listener: SimpleOnTagClickListener): PopupWindow {
        val contentView = LayoutInflater.from(this).inflate(R.layout.error_view_common_practice_popup_window, null)
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Every dismissal path (shadow tap, tag pick, the other popup opening, onDestroy)
            // hides the shadow here.
            setOnDismissListener { findViewById<View>(R.id.shadow).visibility = View.GONE }
            // Without focus or outside-touch handling, taps outside fall through to the shadow
            // view, whose click handler dismisses the popup.
            isOutsideTouchable = false
            isFocusable = false
        }
        val frameLayout = contentView.findViewById<FrameLayout>(R.id.frame)
        val scrollView = LayoutManager.getInstance().createView(this, data)
        // The tag listener is attached to the adapter of the generated view's recyclerView, so tag
        // taps reach the caller.
        val adapter = scrollView.findViewById<RecyclerView>(com.orange.note.layout.R.id.recyclerView).adapter as BaseTagAdapter<*>
        adapter.setOnTagClickListener(listener)
        // The generated view becomes the frame's first child, which onClickTag reads back with
        // getChildAt(0).
        frameLayout.addView(scrollView)
        return popupWindow
    }

    override fun getAdapter(): BaseQuickAdapter<MaterialModel, BaseViewHolder> {
        return object : BaseQuickAdapter<MaterialModel, BaseViewHolder>(R.layout.error_view_common_practice_item) {
            /**
             * A null item gives a null paper name and hides the is_buy label.
             */
            override fun convert(helper: BaseViewHolder, item: MaterialModel?) {
                (helper.getView(R.id.paper_name) as TextView).text = item?.paperName
                (helper.getView(R.id.is_buy) as TextView).visibility = if (item?.buy == true) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getBarTitle(): String? {
        return title
    }

    override fun getEmptyViewId(): Int {
        return R.id.empty_view
    }

    override fun getLayout(): Int {
        return R.layout.error_activity_common_practice
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun getRecyclerViewId(): Int {
        return R.id.recyclerView
    }

    override fun getSwipeRefreshLayoutId(): Int {
        return R.id.swipeRefreshLayout
    }

    /**
     * The whole list arrives in one load, so loadData ignores pageNo and pageSize.
     */
    override fun hasLoadMore(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<LinearLayout>(R.id.grade_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.course_layout).setOnClickListener(this)
        findViewById<View>(R.id.shadow).setOnClickListener(this)
        mAdapter.onItemClickListener = this
    }

    override fun loadData(pageNo: Int, pageSize: Int): Observable<List<MaterialModel>> {
        return viewModel.queryMaterialList(type, selectedData)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // These clicks only request filter data; showing or hiding the popup happens in the
            // LiveData observers.
            R.id.grade_layout -> viewModel.loadFirstFilter()
            R.id.course_layout -> viewModel.loadSecondFilter()
            R.id.shadow -> {
                gradePopup?.dismiss()
                coursePopup?.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.filterTextLiveData.observe(this) { result ->
            val names = result.data as Pair<String, String>
            gradeName = names.first
            findViewById<TextView>(R.id.grade).text = gradeName
            findViewById<TextView>(R.id.grade).visibility = View.VISIBLE
            courseName = names.second
            findViewById<TextView>(R.id.course).text = courseName
            findViewById<TextView>(R.id.course).visibility = View.VISIBLE
        }
        viewModel.firstFilterLiveData.observe(this) { result ->
            if (gradePopup?.isShowing == true) {
                gradePopup?.dismiss()
            } else {
                // Closing the other popup keeps at most one filter open at a time.
                coursePopup?.dismiss()
                if (gradePopup == null) {
                    gradePopup = createPopupWindow((result.data as JSONObject).toString(), object : SimpleOnTagClickListener() {
                        override fun onClickTag(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                            val tag = adapter?.getItem(position) as Tag?
                            findViewById<TextView>(R.id.grade).text = if (tag?.isAllTag == true) gradeName else tag?.name
                            val frameLayout = gradePopup?.contentView?.findViewById<FrameLayout>(R.id.frame)
                            // Reads the current selection from the popup's DynamicScrollView as a
                            // map and merges it, so course choices already in selectedData stay.
                            val data = (frameLayout?.getChildAt(0) as DynamicScrollView?)?.getUiData()
                            data?.let { selectedData.putAll(it) }
                            gradePopup?.dismiss()
                            // The refresh calls loadData, which queries with the updated
                            // selectedData.
                            onRefresh()
                        }
                    })
                }
                // Prevents attaching a popup window to an activity that is finishing.
                if (!isFinishing) {
                    gradePopup?.showAsDropDown(findViewById(R.id.filter_layout))
                    findViewById<View>(R.id.shadow).visibility = View.VISIBLE
                }
            }
        }
        // Mirrors the grade observer for the course popup, using courseName as the "all" label.
        viewModel.secondFilterLiveData.observe(this) { result ->
            if (coursePopup?.isShowing == true) {
                coursePopup?.dismiss()
            } else {
                gradePopup?.dismiss()
                if (coursePopup == null) {
                    coursePopup = createPopupWindow((result.data as JSONObject).toString(), object : SimpleOnTagClickListener() {
                        override fun onClickTag(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                            val tag = adapter?.getItem(position) as Tag?
                            findViewById<TextView>(R.id.course).text = if (tag?.isAllTag == true) courseName else tag?.name
                            val frameLayout = coursePopup?.contentView?.findViewById<FrameLayout>(R.id.frame)
                            val data = (frameLayout?.getChildAt(0) as DynamicScrollView?)?.getUiData()
                            data?.let { selectedData.putAll(it) }
                            coursePopup?.dismiss()
                            onRefresh()
                        }
                    })
                }
                if (!isFinishing) {
                    coursePopup?.showAsDropDown(findViewById(R.id.filter_layout))
                    findViewById<View>(R.id.shadow).visibility = View.VISIBLE
                }
            }
        }
        // The first load runs after the observers are registered, using an empty selectedData.
        onRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here also runs each popup's dismiss listener, which hides the shadow.
        gradePopup?.dismiss()
        coursePopup?.dismiss()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps on positions without an item are ignored.
        val item = (adapter?.getItem(position) as MaterialModel?) ?: return
        ARouter.getInstance().build("/error/common_practice_detail")
                .withString("paperName", item.paperName).withInt("id", item.id)
                .withInt("priceType", item.priceType).navigation()
    }

    fun onPrepare() {
    }
}
