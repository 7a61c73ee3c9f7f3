/*
 * Shows a paged list of papers with three filter drop-downs, a keyword search with history, a
 * multi-select delete mode, rename on long press and a link to a correction screen. The base list
 * fragment pulls pages through loadData, which passes filterMap and searchKey to the view model;
 * search, rename, delete, history and filter-option results come back as LiveData observed in
 * onCreate and are applied to the two adapters. The flags searchMode and deleteMode, together with
 * deleteSet, decide how rows are drawn, what a tap does and how a back press is handled. Filter
 * popups write into filterMap and then call onRefresh, so the next fetch uses the new values. The
 * first load runs from onResume once per login, which is flagged through needInitData.
 */
package com.orange.note.review.ui.fragment

import android.annotation.SuppressLint
import android.app.ActionBar
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.orange.note.adapter.base.BaseQuickAdapter
import com.orange.note.adapter.base.BaseViewHolder
import com.orange.note.common.GlobalSettings
import com.orange.note.common.RxBus
import com.orange.note.common.base.BaseListFragment
import com.orange.note.common.db.entity.SearchHistory
import com.orange.note.common.utils.ToastUtil
import com.orange.note.common.widget.CommonDialog
import com.orange.note.common.widget.CommonEditDialog
import com.orange.note.layout.widget.DatePickerDialog
import com.orange.note.problem.http.model.SimpleFilterModel
import com.orange.note.problem.ui.adapter.HistoryAdapter
import com.orange.note.review.R
import com.orange.note.review.event.PaperListEvent
import com.orange.note.review.http.model.ReviewPaperModel.PaperModel
import com.orange.note.review.paper.PaperSearchViewModel
import com.orange.note.review.ui.activity.ReviewPaperActivity
import com.orange.note.tagview.BaseTagAdapter
import com.orange.note.tagview.SimpleOnTagClickListener
import com.orange.note.tagview.Tag
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Subscriber

/**
 * One onClick handles every registered view by switching on its id. One onItemClick serves both
 * the paper adapter and the history adapter and tells them apart by the adapter's type.
 */
@Route(path = "/review/fragment_review_paper")
@SuppressLint("RestrictedApi")
class ReviewPaperFragment : BaseListFragment<PaperModel, BaseViewHolder>(), BaseQuickAdapter.OnItemClickListener,
    TextWatcher, View.OnClickListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Scoped to this fragment. Its LiveData fields are observed in onCreate, and its fetch,
     * search, rename and delete calls are made from the UI handlers below.
     */
    private val reviewPageVM: PaperSearchViewModel by viewModels()
    /**
     * A new popup is built each time one is opened, and each show method first dismisses all
     * three. At most one of them is open at a time.
     */
    private var createTimePopupWindow: PopupWindow? = null
    private var raiseWayPopupWindow: PopupWindow? = null
    private var coursePopupWindow: PopupWindow? = null
    /**
     * Goes true when the search bar opens or a history chip is tapped, and back to false when the
     * close button runs. While it is true, the back callback sends the press to onBack instead of
     * the host.
     */
    private var searchMode: Boolean = false
    /**
     * Read by the adapter's convert to show checkboxes, and by onItemClick to toggle selection
     * instead of opening a paper. Any change needs notifyDataSetChanged so the rows are redrawn.
     */
    private var deleteMode: Boolean = false
    /**
     * While it is true in delete mode, loadData adds the ids of each newly loaded page to
     * deleteSet. Rows paged in after the user pressed select-all therefore count as selected as
     * well.
     */
    private var allSelect: Boolean = false
    /**
     * Ids of the papers chosen for deletion. Its size is shown on the delete button through the
     * format string, and the set is handed to deletePapers on confirm.
     */
    private val deleteSet = mutableSetOf<Int>()

    private lateinit var historyAdapter: HistoryAdapter
    /**
     * These three are filled from the filterList result, by index, in the order time, course,
     * raise way. Until that arrives they are null, and the popups open with empty tag lists and no
     * title.
     */
    private var createTimeData: SimpleFilterModel? = null
    private var courseData: SimpleFilterModel? = null
    private var raiseWayData: SimpleFilterModel? = null
    /**
     * The row whose correct button was tapped last. onActivityResult writes the returned counts
     * into this object.
     */
    private var correctItem: PaperModel? = null

    /**
     * Starts true, and goes true again on a LOGIN_SUCCESS broadcast. onResume performs the initial
     * load only while it is set and then clears it.
     */
    private var needInitData = true

    /**
     * -1 means no subject was given. Any other value adds a paperSubject filter and pre-checks the
     * matching course option once the options arrive.
     */
    @Autowired(name = "subjectId")
    @JvmField
    var subjectId: Int = -1

    @Autowired(name = "subjectName")
    @JvmField
    var subjectName: String? = null

    /**
     * Only an explicit true blanks the title. Both null and false show the normal title.
     */
    @Autowired(name = "homeHideTitle")
    @JvmField
    var homeHideTitle: Boolean? = false

    /**
     * Passed with every page fetch. A search sets it to the trimmed keyword, and closing the
     * search resets it to an empty string.
     */
    @Autowired(name = "searchKey")
    @JvmField
    var searchKey: String? = null

    /**
     * Maps a filter's name field to the id string of the chosen option. It starts with raiseWay
     * set to "-1". The popups add or overwrite entries, and the map goes to both fetchPapers and
     * loadFilterOptions.
     */
    private val filterMap = mutableMapOf("raiseWay" to "-1")

    override fun getLayout(): Int = R.layout.review_fragment_problem_review

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    /**
     * Configures the title bar icons and registers this fragment as the listener for most views.
     * It also installs the back-press callback and seeds the subject filter.
     */
    override fun initContentView(view: View) {
        super.initContentView(view)
        // When hosted by another activity, the back icon is blanked. The back icon only becomes
        // visible in delete mode, and onBack blanks it again.
        if (requireActivity() !is ReviewPaperActivity) {
            mTitleBar.backIcon.setImageBitmap(null)
        }
        mTitleBar.rightMenu2ImageView.setImageResource(R.drawable.review_icon_search)
        mTitleBar.rightMenu2ImageView.visibility = View.VISIBLE
        mTitleBar.rightMenuImageView.setImageResource(R.drawable.review_icon_delete)
        mTitleBar.rightMenuImageView.visibility = View.VISIBLE
        mTitleBar.menuTV.visibility = View.GONE
        rightLayout.visibility = View.VISIBLE
        mTitleBar.menu2Layout.setOnClickListener(this)

        // Long press is registered only on the paper adapter. The history adapter further down
        // gets just the click listener, so long-pressing a history chip does nothing here.
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemLongClickListener(this)
        view.findViewById<ImageView>(R.id.close_button).setOnClickListener(this)
        view.findViewById<FloatingActionButton>(R.id.fab_button).scaleType = ImageView.ScaleType.CENTER
        view.findViewById<FloatingActionButton>(R.id.fab_button).setOnClickListener(this)
        view.findViewById<EditText>(R.id.edit_search).addTextChangedListener(this)
        view.findViewById<ImageView>(R.id.clear_history_button).setOnClickListener(this)
        view.findViewById<TextView>(R.id.search_button).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.clear_button).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.clear_history_button).setOnClickListener(this)
        view.findViewById<EditText>(R.id.edit_search).setOnClickListener(this)
        // Gaining focus brings back the search page with its history and hides the "no results"
        // layout left by an earlier empty search.
        view.findViewById<EditText>(R.id.edit_search).setOnFocusChangeListener { _, b ->
            if (b) {
                requireView().findViewById<ConstraintLayout>(R.id.empty_layout).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.search_page_layout).visibility = View.VISIBLE
            }
        }
        // The IME search key simulates a tap on the search button, so the empty-keyword check and
        // the search call live in one place.
        view.findViewById<EditText>(R.id.edit_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requireView().findViewById<TextView>(R.id.search_button).callOnClick()
                true
            } else
                false
        }
        // A flexbox layout lets the history chips wrap across lines instead of forming a single
        // column.
        view.findViewById<RecyclerView>(R.id.history_list).layoutManager =
            FlexboxLayoutManager(requireContext())
        historyAdapter = HistoryAdapter()

        view.findViewById<RecyclerView>(R.id.history_list).adapter = historyAdapter
        historyAdapter.setOnItemClickListener(this)
        view.findViewById<TextView>(R.id.all_select).setOnClickListener(this)
        view.findViewById<TextView>(R.id.delete_button).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.create_time_layout).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.course_layout).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.raise_way_layout).setOnClickListener(this)
        view.findViewById<View>(R.id.shadow).setOnClickListener(this)
        // Shows the initial count, which is always zero at this point.
        view.findViewById<TextView>(R.id.delete_button).text =
            getString(R.string.review_delete_text_format, deleteSet.size)

        if (subjectName != null) {
            view.findViewById<TextView>(R.id.course).text = subjectName
        }
        // Bound to viewLifecycleOwner. An open popup is dismissed first; outside ReviewPaperActivity
        // with no delete or search mode the press is passed on to the host; otherwise onBack
        // decides what to do.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (createTimePopupWindow?.isShowing != true && raiseWayPopupWindow?.isShowing != true && coursePopupWindow?.isShowing != true) {
                        if (!deleteMode && !searchMode && requireActivity() !is ReviewPaperActivity) {
                            // The callback is disabled before the press is re-dispatched so that
                            // it does not catch the press again. The press then reaches the next
                            // callback or the activity's default. Re-enabling afterwards keeps
                            // later presses intercepted.
                            isEnabled = false
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        } else {
                            onBack()
                        }
                    } else {
                        createTimePopupWindow?.dismiss()
                        coursePopupWindow?.dismiss()
                        raiseWayPopupWindow?.dismiss()
                    }
                }
            })
        // This runs before onResume triggers the first load, so the first request already carries
        // the subject filter.
        if(subjectId != -1){
            filterMap["paperSubject"] = subjectId.toString()
        }
    }

    override fun initData() {
    }

    /**
     * The base list calls this for each page. Filters and keyword are read at call time, so
     * changing filterMap and calling onRefresh is enough to apply a new filter. With delete mode
     * and select-all both on, every loaded id is added. For example, page 1 returning ids 5 and 6
     * resets the set to {5, 6}; page 2 returning 7 makes it {5, 6, 7}, and the button shows 3.
     */
    override fun loadData(pageNo: Int, pageSize: Int): Observable<List<PaperModel>> {

        return reviewPageVM.fetchPapers(pageNo, pageSize, filterMap, searchKey).doOnNext {
            if (deleteMode && allSelect) {
                // Page 1 means a fresh list, so selections from the previous list are dropped
                // before the new ids are added.
                if (pageNo == 1)
                    deleteSet.clear()
                it.forEach {
                    it.id?.let { id -> deleteSet.add(id) }
                }
                requireView().findViewById<TextView>(R.id.delete_button).text =
                    getString(R.string.review_delete_text_format, deleteSet.size)
            }
        }
    }

    /**
     * Enters delete mode. It dismisses any open popup, swaps the title bar to the close icon and
     * delete title, shows the bottom bar, and hides the filters and the floating button. Selection
     * always starts empty, with select-all off.
     */
    override fun onMenuClick() {
        createTimePopupWindow?.dismiss()
        coursePopupWindow?.dismiss()
        raiseWayPopupWindow?.dismiss()
        deleteMode = true
        // Posts PaperListEvent(false, 0) to the default EventBus. The matching (true, 0) event is
        // posted when delete or search mode ends.
        EventBus.getDefault().post(PaperListEvent(false, 0))
        // Rebinds every row so that convert draws the checkboxes now that deleteMode is set.
        mAdapter.notifyDataSetChanged()
        setBarTitle(getString(R.string.review_paper_delete))
        setBarBackIcon(R.drawable.review_icon_close_button)
        mTitleBar.menu2Layout.visibility = View.GONE
        mTitleBar.menuLayout.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.bottom_bar).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.filter_layout).visibility = View.GONE
        allSelect = false
        requireView().findViewById<TextView>(R.id.all_select).setTextColor(Color.parseColor("#999999"))
        val drawableLeft = ContextCompat.getDrawable(requireContext(), R.drawable.cg_choose_grey)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        requireView().findViewById<TextView>(R.id.all_select).setCompoundDrawables(drawableLeft, null, null, null)
        deleteSet.clear()
        requireView().findViewById<TextView>(R.id.delete_button).text =
            getString(R.string.review_delete_text_format, deleteSet.size)
        requireView().findViewById<FloatingActionButton>(R.id.fab_button).visibility = View.GONE
    }

    override fun getSwipeRefreshLayoutId(): Int {
        return R.id.swipeRefreshLayout
    }

    override fun getRecyclerViewId(): Int {
        return R.id.recyclerView
    }

    override fun getEmptyViewId(): Int {
        return R.id.empty_view
    }

    /**
     * An empty title is returned only when homeHideTitle is exactly true.
     */
    override fun getBarTitle(): String {
        return if(homeHideTitle == true){
            ""
        }else{
            getString(R.string.review_problem_review)
        }
    }

    /**
     * Returning false turns off the base fragment's lazy loading. Loading is started from onResume
     * instead.
     */
    override fun needLazyLoad(): Boolean {
        return false
    }

    /**
     * The anonymous adapter reads deleteMode, deleteSet and correctItem from the fragment when
     * each row is bound. Changes to them only appear after the rows are rebound.
     */
    override fun getAdapter(): BaseQuickAdapter<PaperModel, BaseViewHolder> {
        return object :
            BaseQuickAdapter<PaperModel, BaseViewHolder>(R.layout.review_item_paper) {
            override fun convert(helper: BaseViewHolder, item: PaperModel?) {
                val checkboxImageView = helper.getView<ImageView>(R.id.checkbox)
                if (deleteMode) {
                    checkboxImageView?.visibility = View.VISIBLE
                    // A null id is never in the set, so such a row always shows the grey box.
                    if (deleteSet.contains(item?.id)) {
                        checkboxImageView?.setImageResource(R.drawable.cg_choose)
                    } else {
                        checkboxImageView?.setImageResource(R.drawable.cg_choose_grey)
                    }
                } else {
                    checkboxImageView?.visibility = View.GONE
                }
                val paperIconImageView = helper.getView<ImageView>(R.id.paper_icon)
                val correctTextView = helper.getView<TextView>(R.id.correct)
                val state = item?.state
                // State 3 hides the correct button. Any other state, including null, shows it.
                // onActivityResult sets state 3 when no unanswered items remain.
                if (state == 3) {
                    paperIconImageView?.setImageResource(R.drawable.review_cg_corrected)
                    correctTextView.visibility = View.GONE
                } else {
                    paperIconImageView?.setImageResource(R.drawable.review_cg_uncorrect)
                    correctTextView.visibility = View.VISIBLE
                    // The listener is replaced on every bind and captures this row's item, so
                    // correctItem always refers to the row that was tapped.
                    correctTextView.setOnClickListener {
                        correctItem = item
                        // The activity class is looked up by name at runtime. Class.forName throws
                        // ClassNotFoundException if that class is not in the app.
                        val intent = Intent(
                            requireContext(),
                            Class.forName("com.orange.note.problem.ui.activity.CorrectActivity")
                        )
                        intent.putExtra("paperId", "${item?.id}")
                        intent.putExtra("type", 2)
                        // Request code 1 is the one onActivityResult checks before it reads the
                        // returned counts.
                        startActivityForResult(intent, 1)
                    }
                }
                val subjectTextView = helper.getView<TextView>(R.id.tv_course)
                // The subject is shown only when the list has exactly one entry. An empty list,
                // several entries or a null list all show the fixed mixed label.
                subjectTextView.text = if (item?.subjects?.size == 1) item.subjects?.get(0) else "综合"
                helper.getView<TextView>(R.id.paper_id)?.text = "${item?.userPaperId}"
                // Names of 10 or more characters push the creation time onto a second line.
                // Shorter names keep it on the same line after two spaces; for example, a
                // 4-character name gives "name  time".
                helper.getView<TextView>(R.id.paper_name)?.text =
                    if ((item?.name?.length ?: 0) >= 10) "${item?.name}\n${item?.createTime}" else "${item?.name}  ${item?.createTime}"
                helper.getView<TextView>(R.id.right_time)?.text =
                    getString(R.string.review_paper_right_time, item?.rightTimes)
                // A non-zero wrong count uses the red format string, which is parsed as HTML. A
                // count of zero uses the plain format.
                helper.getView<TextView>(R.id.wrong_time)?.text =
                    if (item?.wrongTimes != 0) Html.fromHtml(
                        getString(R.string.review_paper_wrong_time_red, item?.wrongTimes)
                    )
                    else getString(R.string.review_paper_wrong_time, item?.wrongTimes)
                helper.getView<TextView>(R.id.none_time)?.text =
                    getString(R.string.review_paper_none_time, item?.noneTimes)
                val typeTextView = helper.getView<TextView>(R.id.tv_type)
                // Only the exact string "auto" gets the first label and background. Every other
                // value, null included, gets the second.
                if (item?.paperType == "auto") {
                    typeTextView.text = "智能组卷"
                    typeTextView.setBackgroundResource(R.drawable.review_paper_list_type_background)
                } else {
                    typeTextView.text = "手动组卷"
                    typeTextView.setBackgroundResource(R.drawable.review_paper_list_type_orange_background)
                }
            }
        }
    }

    /**
     * Tapping a history chip puts its text into the search field, puts the cursor at the end, and
     * starts a page-1 search. The results come back through the searchResult observer. Tapping a
     * paper either toggles its selection in delete mode or opens the paper detail route.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is HistoryAdapter) {
            historyAdapter.getItem(position)?.let {
                requireView().findViewById<EditText>(R.id.edit_search).setText(it.content)
                requireView().findViewById<EditText>(R.id.edit_search)
                    .setSelection(requireView().findViewById<EditText>(R.id.edit_search).text.toString().length)
                showProgress()
                searchMode = true
                pageNo = 1
                searchKey = it.content
                // searchMode is set here as well because a chip can be tapped after the search
                // page was reached by focusing the field.
                reviewPageVM.searchPapers(it.content, pageNo, pageSize)
            }
            return
        }
        if (deleteMode) {
            val item = mAdapter.getItem(position)
            // Only the tapped row's checkbox image is changed directly. No rebind is needed for a
            // single toggle.
            val imageView = view?.findViewById<ImageView>(R.id.checkbox)
            val id = item?.id
            if (deleteSet.contains(id)) {
                imageView?.setImageResource(R.drawable.cg_choose_grey)
                id?.let { deleteSet.remove(it) }
                // Removing any one item cancels select-all and greys its control. Adding items one
                // by one never turns select-all back on, even if every row ends up selected.
                allSelect = false
                requireView().findViewById<TextView>(R.id.all_select).setTextColor(Color.parseColor("#999999"))
                ContextCompat.getDrawable(requireContext(), R.drawable.cg_choose_grey)?.apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }.let {
                    requireView().findViewById<TextView>(R.id.all_select).setCompoundDrawables(it, null, null, null)
                }
                requireView().findViewById<TextView>(R.id.delete_button).text =
                    getString(R.string.review_delete_text_format, deleteSet.size)
            } else {
                imageView?.setImageResource(R.drawable.cg_choose)
                id?.let { deleteSet.add(it) }
                requireView().findViewById<TextView>(R.id.delete_button).text =
                    getString(R.string.review_delete_text_format, deleteSet.size)
            }

        } else {
            // A null item makes the tap a no-op. The detail route receives the paper's id and
            // name.
            val item = adapter?.getItem(position) as PaperModel? ?: return
            val postcard = ARouter.getInstance().build("/problem/paper_detail")
            postcard.withInt("paperId", item.id!!)
                .withString("paperName", item.name)
                .navigation()
        }
    }

    /**
     * Builds the creation-time popup from createTimeData's options. Picking a tag writes its id
     * into filterMap under createTimeData's name, updates the label and reloads the list.
     * Dismissing the popup by any route hides the shadow through the dismiss listener.
     */
    private fun showCreateTimePopupWindow() {
        createTimePopupWindow?.dismiss()
        coursePopupWindow?.dismiss()
        raiseWayPopupWindow?.dismiss()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.review_view_create_time, null)
        createTimePopupWindow = PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
        createTimePopupWindow?.setOnDismissListener {
            requireView().findViewById<View>(R.id.shadow).visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_title).text = createTimeData?.label
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val flexboxLayoutManager3 = FlexboxLayoutManager(requireContext())
        recyclerView.layoutManager = flexboxLayoutManager3
        recyclerView.adapter = object : BaseTagAdapter<Tag>(createTimeData?.options ?: mutableListOf()) {}
        (recyclerView.adapter as BaseTagAdapter<*>).apply {
            setOnTagClickListener(object : SimpleOnTagClickListener() {
                override fun onClickTag(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    val tag = adapter?.getItem(position) as Tag?
                    if (position == 3) {
                        // the fourth option lets the user pick a custom date range
                        val datePickerDialog = DatePickerDialog(requireContext())
                        // The range is saved into the Tag object itself, as display text
                        // "start~end" and id "start,end". The options list is reused when the
                        // popup is rebuilt, so the custom entry keeps showing the picked range.
                        // filterMap gets the same "start,end" value.
                        datePickerDialog.setOnSelectDateListener { _, startTime, endTime ->
                            val diyTime = "$startTime~$endTime"
                            tag?.name = diyTime
                            tag?.id = "$startTime,$endTime"
                            if (view is TextView) {
                                view.text = diyTime
                            }
                            requireView().findViewById<TextView>(R.id.create_time).text = diyTime
                            createTimeData?.name?.let { filterMap[it] = "$startTime,$endTime" }
                            createTimePopupWindow?.dismiss()
                            // onRefresh reloads from the first page, so loadData runs again with
                            // the updated filterMap.
                            onRefresh()
                        }
                        datePickerDialog.show()
                        return
                    }
                    if (tag != null) {
                        // If the chosen tag's name is exactly 全部, the bar label goes back to its
                        // fixed placeholder. Otherwise it shows the tag's name.
                        requireView().findViewById<TextView>(R.id.create_time).text = if (tag.name == "全部") "生成时间" else tag.name
                        // Nothing is written when createTimeData or its name is null. The list
                        // still reloads, with the old filter values.
                        createTimeData?.name?.let { filterMap[it] = tag.id }
                        createTimePopupWindow?.dismiss()
                        onRefresh()
                    }
                }
            })
            // Deselection is turned off on the tag adapter.
            setAllowDeselect(false)
        }
        // The popup takes neither focus nor outside touches. Taps outside it land on the shadow
        // view, whose click dismisses all popups. Back presses still reach the activity's
        // dispatcher, where the registered callback closes the popup first.
        createTimePopupWindow?.isOutsideTouchable = false
        createTimePopupWindow?.isFocusable = false
        createTimePopupWindow?.showAsDropDown(requireView().findViewById(R.id.create_time_layout))
        requireView().findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }

    /**
     * Same flow as the creation-time popup, but it has no custom-range option. The chosen tag's id
     * goes into filterMap under raiseWayData's name.
     */
    private fun showRaiseWayPopupWindow() {
        createTimePopupWindow?.dismiss()
        coursePopupWindow?.dismiss()
        raiseWayPopupWindow?.dismiss()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.review_view_create_time, null)
        raiseWayPopupWindow = PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
        raiseWayPopupWindow?.setOnDismissListener { requireView().findViewById<View>(R.id.shadow).visibility = View.GONE }
        view.findViewById<TextView>(R.id.tv_title).text = raiseWayData?.label
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val flexboxLayoutManager3 = FlexboxLayoutManager(requireContext())
        recyclerView.layoutManager = flexboxLayoutManager3
        recyclerView.adapter = object : BaseTagAdapter<Tag>(raiseWayData?.options ?: mutableListOf()) {}
        (recyclerView.adapter as BaseTagAdapter<*>).apply {
            setOnTagClickListener(object : SimpleOnTagClickListener() {
                override fun onClickTag(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    val tag = adapter?.getItem(position) as Tag?
                    if (tag != null) {
                        // A tag named exactly 全部 puts the placeholder label back on the bar.
                        requireView().findViewById<TextView>(R.id.raise_way).text = if (tag.name == "全部") "组卷方式" else tag.name
                        raiseWayData?.name?.let { filterMap[it] = tag.id }
                        raiseWayPopupWindow?.dismiss()
                        onRefresh()
                    }
                }
            })
            setAllowDeselect(false)
        }
        raiseWayPopupWindow?.isOutsideTouchable = false
        raiseWayPopupWindow?.isFocusable = false
        raiseWayPopupWindow?.showAsDropDown(requireView().findViewById(R.id.create_time_layout))
        requireView().findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }

    /**
     * Course choice is made in two steps. Taps on tags only change the adapter's selection, and
     * nothing is applied until the confirm button is pressed. The course label and the filter are
     * then both built from the selected ids.
     */
    private fun showCoursePopupWindow() {
        createTimePopupWindow?.dismiss()
        coursePopupWindow?.dismiss()
        raiseWayPopupWindow?.dismiss()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.review_view_course, null)
        coursePopupWindow = PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
        val grasp = view.findViewById<TextView>(R.id.grasp)
        grasp.text = courseData?.label
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        view.findViewById<View>(R.id.confirm).setOnClickListener {
            // selectedIds is a comma-separated id string. For example, "2,5" with options 2→A and
            // 5→B gives the label "A,B". The raw string "2,5" is stored as the filter value.
            val selected = (recyclerView.adapter as BaseTagAdapter<*>).selectedIds
            val courseName = StringBuilder()
            val selectedList = selected?.split(",")
            courseData?.options?.forEach { tag ->
                if (selectedList?.contains(tag.id) == true) courseName.append(tag.name).append(",")
            }
            // Removes the trailing comma added after the last name. An empty builder is left as it
            // is.
            if (courseName.isNotEmpty()) courseName.deleteCharAt(courseName.length - 1)
            // The placeholder label is used only when the joined text is exactly 全部.
            requireView().findViewById<TextView>(R.id.course).text = if (courseName.toString() == "全部") "科目" else courseName.toString()
            courseData?.name?.let { filterMap[it] = selected!! }
            coursePopupWindow?.dismiss()
            onRefresh()
        }
        coursePopupWindow?.setOnDismissListener { requireView().findViewById<View>(R.id.shadow).visibility = View.GONE }
        val flexboxLayoutManager2 = FlexboxLayoutManager(requireContext())
        recyclerView.layoutManager = flexboxLayoutManager2
        recyclerView.adapter = object : BaseTagAdapter<Tag>(courseData?.options ?: mutableListOf()) {}
        (recyclerView.adapter as BaseTagAdapter<*>).setAllowDeselect(false)
        coursePopupWindow?.isOutsideTouchable = false
        coursePopupWindow?.isFocusable = false
        coursePopupWindow?.showAsDropDown(requireView().findViewById(R.id.create_time_layout))
        requireView().findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }

    /**
     * Opens an edit dialog prefilled with the paper's name. Save shows progress and asks the view
     * model to rename. The row is updated later by the renameResult observer. Returning true
     * consumes the long press, so no click follows it.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val item = adapter?.getItem(position) as PaperModel? ?: return false
        CommonEditDialog(
            context = requireContext(),
            image = R.drawable.review_icon_edit,
            editHit = "请输入新的试卷名称",
            hint = "请输入试卷名称",
            content = item.name,
        ).apply {
            setOnClickListener(object : CommonEditDialog.OnClickListener {
                override fun onClickCancel() {
                }

                override fun onClickSave(content: String) {
                    showProgress()
                    reviewPageVM.renamePaper(item.id, content)
                }
            })
        }.show()

        return true
    }

    /**
     * Every view registered in initContentView ends up here and is handled by its id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_button -> {
                ARouter.getInstance().build("/review/auto_paper").navigation()
            }
            // Opens search mode. Popups are closed, the field is cleared, the title bar is swapped
            // for the search bar, and the stored history is requested for the history list.
            R.id.bar_menu_2_container -> {
                createTimePopupWindow?.dismiss()
                coursePopupWindow?.dismiss()
                raiseWayPopupWindow?.dismiss()
                searchMode = true
                EventBus.getDefault().post(PaperListEvent(false, 0))
                requireView().findViewById<EditText>(R.id.edit_search).setText("")
                requireView().findViewById<ConstraintLayout>(R.id.search_bar).visibility = View.VISIBLE
                mTitleBar.visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.search_page_layout).visibility = View.VISIBLE
                reviewPageVM.fetchSearchHistory()
            }
            // Leaves search mode. Layouts are restored, searchKey and the selection are reset, the
            // filtered list is reloaded and the keyboard is hidden. onBack in search mode goes
            // through this same handler.
            R.id.close_button -> {
                requireView().findViewById<ConstraintLayout>(R.id.search_bar).visibility = View.GONE
                mTitleBar.visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.search_page_layout).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.empty_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.filter_layout).visibility = View.VISIBLE
                searchMode = false
                EventBus.getDefault().post(PaperListEvent(true, 0))
                searchKey = ""
                deleteSet.clear()
                onRefresh()
                ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.edit_search).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            R.id.clear_button -> {
                requireView().findViewById<EditText>(R.id.edit_search).setText("")
            }
            // The keyword is trimmed, so input made only of spaces is rejected with a toast even
            // though the button was enabled. A valid search restarts at page 1 and stores the
            // keyword in searchKey for later page fetches.
            R.id.search_button -> {
                val key: String = requireView().findViewById<EditText>(R.id.edit_search).text.toString()
                val text = key.trim()
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(requireContext(), "请输入关键字")
                    return
                }
                showProgress()
                pageNo = 1
                searchKey = text
                reviewPageVM.searchPapers(text, pageNo, pageSize)
            }
            // Asks for confirmation first. On confirm, the view model clears the history, and the
            // clearHistoryResult observer empties the chip list.
            R.id.clear_history_button -> {
                CommonDialog(requireContext(), "确定清除历史搜索？", "取消", "确定").apply {
                    setOnClickListener(object : CommonDialog.OnClickListener {
                        override fun onCancel() {
                        }

                        override fun onConfirm() {
                            reviewPageVM.clearHistory()
                        }
                    })
                }.show()
            }
            R.id.edit_search -> {
                requireView().findViewById<ConstraintLayout>(R.id.empty_layout).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.search_page_layout).visibility = View.VISIBLE
            }
            // Tapping a filter header when its popup is open closes it. Otherwise the matching
            // popup is built and shown, which closes any other one.
            R.id.create_time_layout -> {
                if (createTimePopupWindow?.isShowing == true) {
                    createTimePopupWindow?.dismiss()
                } else {
                    showCreateTimePopupWindow()
                }
            }
            R.id.course_layout -> {
                if (coursePopupWindow?.isShowing == true) {
                    coursePopupWindow?.dismiss()
                } else {
                    showCoursePopupWindow()
                }
            }
            R.id.raise_way_layout -> {
                if (raiseWayPopupWindow?.isShowing == true) {
                    raiseWayPopupWindow?.dismiss()
                } else {
                    showRaiseWayPopupWindow()
                }
            }
            R.id.shadow -> {
                createTimePopupWindow?.dismiss()
                coursePopupWindow?.dismiss()
                raiseWayPopupWindow?.dismiss()
            }
            // With nothing selected, a toast is shown instead of the dialog. On confirm, deleteSet
            // is sent to the view model, and batchDeleteResult later removes the rows and leaves
            // delete mode.
            R.id.delete_button -> {
                if (deleteSet.isEmpty()) {
                    ToastUtil.showToast(requireContext(), "请选择要删除的试卷")
                    return
                }
                CommonDialog(requireContext(), "确定要删除这些试卷吗？", "取消", "确定").apply {
                    setOnClickListener(object : CommonDialog.OnClickListener {
                        override fun onCancel() {
                        }

                        override fun onConfirm() {
                            showProgress()
                            reviewPageVM.deletePapers(deleteSet)
                        }
                    })
                }.show()
            }
            // Toggles select-all and restyles its control. Turning it on adds only the ids of rows
            // already loaded; later pages are added in loadData. Turning it off clears every
            // selection, including those made by hand.
            R.id.all_select -> {
                allSelect = !allSelect
                requireView().findViewById<TextView>(R.id.all_select)
                    .setTextColor(if (allSelect) ContextCompat.getColor(requireContext(), R.color.cg_orange_theme_color) else Color.parseColor("#999999"))
                val drawableLeft = if (allSelect) ContextCompat.getDrawable(requireContext(), R.drawable.cg_choose)
                    ?.apply {
                        setBounds(0, 0, minimumWidth, this.minimumHeight)
                    } else ContextCompat.getDrawable(requireContext(), R.drawable.cg_choose_grey)?.apply {
                    setBounds(0, 0, minimumWidth, this.minimumHeight)
                }
                requireView().findViewById<TextView>(R.id.all_select).setCompoundDrawables(drawableLeft, null, null, null)
                if (allSelect) {
                    mAdapter.data.forEach { item ->
                        val id = item?.id ?: return@forEach
                        deleteSet.add(id)
                    }
                } else {
                    deleteSet.clear()
                }
                requireView().findViewById<TextView>(R.id.delete_button).text =
                    getString(R.string.review_delete_text_format, deleteSet.size)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Closes any open popup and hides the keyboard whenever the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        createTimePopupWindow?.dismiss()
        coursePopupWindow?.dismiss()
        raiseWayPopupWindow?.dismiss()
        context?.let {
            ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)?.hideSoftInputFromWindow(
                requireView().findViewById<EditText>(R.id.edit_search).windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }

    }

    /**
     * Back handling for the three states. Delete mode is left by restoring the title, icons,
     * filters and floating button and dropping the selection. Search mode is left through the
     * close button's handler. Otherwise the base back behaviour runs only inside
     * ReviewPaperActivity.
     */
    override fun onBack() {
        if (deleteMode) {
            deleteMode = false
            EventBus.getDefault().post(PaperListEvent(true, 0))
            mAdapter.notifyDataSetChanged()
            if(homeHideTitle == true){
                setBarTitle("")
            }else{
                setBarTitle(getString(R.string.review_problem_review))
            }
            if (requireActivity() is ReviewPaperActivity) {
                // The toolbar back icon is restored only in ReviewPaperActivity. In other hosts
                // the icon is blanked again, as in initContentView.
                setBarBackIcon(R.drawable.common_cg_toolbar_back)
            } else {
                mTitleBar.backIcon.setImageBitmap(null)
            }
            mTitleBar.menu2Layout.visibility = View.VISIBLE
            mTitleBar.menuLayout.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.bottom_bar).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.filter_layout).visibility = View.VISIBLE
            deleteSet.clear()
            requireView().findViewById<FloatingActionButton>(R.id.fab_button).visibility = View.VISIBLE
        } else if (searchMode) {
            requireView().findViewById<ImageView>(R.id.close_button).callOnClick()
        } else if (requireActivity() is ReviewPaperActivity) {
            super.onBack()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Loads only when needInitData is set and the IS_LOGIN setting is true. It refreshes the list,
     * then fetches filter options with the current filterMap. Clearing the flag stops later
     * resumes from reloading, until a LOGIN_SUCCESS broadcast sets it again.
     */
    override fun onResume() {
        super.onResume()
        if (needInitData && GlobalSettings.getBoolean("IS_LOGIN")) {
            onRefresh()
            showProgress()
            reviewPageVM.loadFilterOptions(filterMap)
            needInitData = false
        }
    }

    /**
     * Closes any open popup when the base fragment reports that it is no longer visible to the
     * user.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        createTimePopupWindow?.dismiss()
        coursePopupWindow?.dismiss()
        raiseWayPopupWindow?.dismiss()
    }

    /**
     * The search button and clear icon follow the field's raw length. Any text, even only spaces,
     * enables the button, and an empty field disables it and hides the icon.
     */
    override fun afterTextChanged(s: Editable?) {
        val length: Int = s?.toString()?.length ?: 0
        if (length > 0) {
            requireView().findViewById<TextView>(R.id.search_button).isEnabled = true
            requireView().findViewById<ImageView>(R.id.clear_button).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.search_button).isEnabled = false
            requireView().findViewById<ImageView>(R.id.clear_button).visibility = View.GONE
        }
    }

    /**
     * The observers are registered with the fragment as lifecycle owner, so they are set up before
     * any view exists. Each one shows the error message and stops if the result carries an error.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reviewPageVM.searchHistory.observe(this) {
            if (it.error != null) {
                ToastUtil.showToast(requireContext(), it.error!!.message)
                return@observe
            }
            // A non-null list replaces the chip contents completely. A null list leaves the chips
            // as they were.
            val result = it.data as List<SearchHistory>?
            if (result != null) {
                historyAdapter.data.clear()
                historyAdapter.addData(result)
                historyAdapter.notifyDataSetChanged()
            }
        }
        reviewPageVM.clearHistoryResult.observe(this) {
            if (it.error != null) {
                ToastUtil.showToast(requireContext(), it.error!!.message)
                return@observe
            }
            historyAdapter.data.clear()
            historyAdapter.notifyDataSetChanged()
        }
        // After a successful search, the history is fetched again so the new keyword shows up. The
        // search page and filter bar are hidden. An empty result shows the empty layout; otherwise
        // the result replaces the whole list in place.
        reviewPageVM.searchResult.observe(this) {
            dismissProgress()
            if (it.error != null) {
                ToastUtil.showToast(requireContext(), it.error!!.message)
                return@observe
            }
            reviewPageVM.fetchSearchHistory()
            requireView().findViewById<ConstraintLayout>(R.id.empty_layout).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.search_page_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.filter_layout).visibility = View.GONE
            if (it.data!!.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.empty_layout).visibility = View.VISIBLE
            } else {
                val result = it.data as List<PaperModel>?
                if (result != null) {
                    mAdapter.data.clear()
                    mAdapter.addData(result)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        // Expects the result in the order creation time, course, raise way, and reads indices 0 to
        // 2 directly. A list with fewer than three entries would throw IndexOutOfBoundsException.
        reviewPageVM.filterList.observe(this) {
            dismissProgress()
            if (it.error != null) {
                ToastUtil.showToast(requireContext(), it.error!!.message)
                return@observe
            }
            val result = it.data as List<SimpleFilterModel>? ?: return@observe
            createTimeData = result[0]
            courseData = result[1]
            raiseWayData = result[2]
            //设置选中科目
            if(subjectId != -1) {
                courseData?.options?.forEach {
                    if (subjectId.toString() == it.id) {
                        it.isChecked = true
                    }
                    if ("-1" == it.id) {
                        it.isChecked = false
                    }
                }
            }
        }

        // A null result only dismisses progress. A first value of false shows a failure toast and
        // keeps delete mode. On success, the ids in the second value are removed from the loaded
        // rows and delete mode is left the same way onBack leaves it.
        reviewPageVM.batchDeleteResult.observe(this) {
            dismissProgress()
            if (it == null) return@observe
            if (it.error != null) {
                ToastUtil.showToast(requireContext(), it.error!!.message)
                return@observe
            }
            it.data!!.let {
                if (it.first == false) {
                    ToastUtil.showToast(requireContext(), "删除失败")
                    return@observe
                }
                val deleteIds = it.second as Set<Int>?
                val iterator = mAdapter.data.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    deleteIds?.takeIf {
                        it.contains(item.id)
                    }?.let {
                        iterator.remove()
                    }
                }
                deleteSet.clear()
                deleteMode = false
                mAdapter.notifyDataSetChanged()
                if(homeHideTitle == true){
                    setBarTitle("")
                }else{
                    setBarTitle(getString(R.string.review_problem_review))
                }
                EventBus.getDefault().post(PaperListEvent(true, 0))
                if (requireActivity() is ReviewPaperActivity) {
                    setBarBackIcon(R.drawable.common_cg_toolbar_back)
                } else {
                    mTitleBar.backIcon.setImageBitmap(null)
                }
                mTitleBar.menu2Layout.visibility = View.VISIBLE
                mTitleBar.menuLayout.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.bottom_bar).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.filter_layout).visibility = View.VISIBLE
                requireView().findViewById<FloatingActionButton>(R.id.fab_button).visibility = View.VISIBLE
                ToastUtil.showToast(requireContext(), "删除成功")
            }
        }
        // Updates the name of the first loaded row whose id matches, then rebinds only that row.
        // If no loaded row matches, only the toast is shown.
        reviewPageVM.renameResult.observe(this) {
            dismissProgress()
            if (it == null) return@observe
            if (it.error != null) {
                ToastUtil.showToast(requireContext(), it.error!!.message)
                return@observe
            }
            it.data!!.let {
                val id = it.first as Int?
                val name = it.second as String?
                for ((index, item) in mAdapter.data.withIndex()) {
                    if (item.id == id) {
                        item.name = name
                        mAdapter.notifyItemChanged(index)
                        break
                    }
                }
                ToastUtil.showToast(context, "修改成功")
            }
        }

        // Listens for broadcast Intents. LOGIN_SUCCESS sets needInitData, so the next onResume
        // reloads the list and filter options for the new session.
        addSubscription(RxBus.get().broadcast(Intent::class.java).subscribe(object : Subscriber<Intent>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
            }

            override fun onNext(t: Intent?) {
                if (t?.action == "LOGIN_SUCCESS") {
                    needInitData = true
                }
            }

        }))
    }

    /**
     * Handles the result of the correction screen launched with request code 1. The three counts
     * are copied into correctItem, and any extra that is missing counts as 0. A zero unanswered
     * count sets state 3, so on rebind that row hides its correct button and shows the other icon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val wrongTimes = data?.getIntExtra("wrongTimes", 0)
            val rightTimes = data?.getIntExtra("rightTimes", 0)
            val noneTimes = data?.getIntExtra("noneTimes", 0)
            correctItem?.wrongTimes = wrongTimes
            correctItem?.rightTimes = rightTimes
            correctItem?.noneTimes = noneTimes
            if (noneTimes == 0) {
                correctItem?.state = 3
            }
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
