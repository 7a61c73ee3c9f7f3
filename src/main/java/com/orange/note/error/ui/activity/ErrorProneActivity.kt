/*
 * Shows a list of albums grouped under title rows, filtered by three selectors (grade, course,
 * version) that each open a grid of tags in a popup. A load starts in onRefresh, which passes the
 * three selected ids to the view model. The result comes back through the LiveData observer
 * registered in onCreate, and handleErrorProneResult keeps the response, sets the selector labels
 * and fills the list. Each popup reads its tags from that stored response; picking a tag stores
 * its id and loads again. The needsRefresh flag is set by banner clicks and login broadcasts, and
 * onResume acts on it only when a login token is present.
 */
package com.orange.note.error.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orange.note.adapter.base.BaseMultiItemQuickAdapter
import com.orange.note.adapter.base.BaseQuickAdapter
import com.orange.note.adapter.base.BaseViewHolder
import com.orange.note.adapter.base.entity.MultiItemEntity
import com.orange.note.common.GlobalSettings
import com.orange.note.common.RxBus
import com.orange.note.common.arch.LiveResult
import com.orange.note.common.base.BaseTitleBarActivity
import com.orange.note.common.utils.ImageLoader
import com.orange.note.common.utils.ToastUtil
import com.orange.note.error.R
import com.orange.note.error.viewmodel.ErrorProneVM
import com.orange.note.error.http.model.ErrorProneModel
import com.orange.note.tagview.BaseTagAdapter
import com.orange.note.tagview.SimpleOnTagClickListener
import com.orange.note.tagview.Tag

import kotlinx.android.synthetic.main.error_fragment_error_prone_album.*

import rx.Subscriber

/**
 * Registered under this route path so other screens can open it through ARouter by path alone.
 */
@Route(path = "/error/error_prone")
class ErrorProneActivity : BaseTitleBarActivity(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The viewModels() delegate creates the view model lazily on first access, scoped to this
     * activity.
     */
    private val viewModel: ErrorProneVM by viewModels()

    /**
     * The three ids start null and are set only by tag clicks, so loads before any pick pass null
     * for all of them.
     */
    private var gradeId: String? = null
    private var courseId: String? = null
    private var versionId: String? = null
    /**
     * Assigned in initView; handleErrorProneResult calls setNewData on it, so initView must have
     * run before a result arrives.
     */
    private lateinit var errorProneAdapter: ErrorProneAdapter
    private var gradePopup: PopupWindow? = null
    private var coursePopup: PopupWindow? = null
    private var versionPopup: PopupWindow? = null
    /**
     * Holds the last successful response and is the only source of the popup tags; while it is
     * null, each popup opens with an empty grid.
     */
    private var model: ErrorProneModel? = null
    /**
     * Starts true so that the first onResume with a login token triggers a load.
     */
    private var needsRefresh: Boolean = true

    override fun getBarTitle(): String = "易错专辑"

    override fun getLayout(): Int = R.layout.error_fragment_error_prone_album

    /**
     * Wires the list, the five clickable views and the pull-to-refresh; a swipe reaches onRefresh
     * through the listener set on the last line.
     */
    override fun initView(savedInstanceState: Bundle?) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        errorProneAdapter = ErrorProneAdapter()
        errorProneAdapter.setOnItemClickListener(this)
        recyclerView.adapter = errorProneAdapter

        grade_layout.setOnClickListener(this)
        course_layout.setOnClickListener(this)
        version_layout.setOnClickListener(this)
        shadow.setOnClickListener(this)
        banner.setOnClickListener(this)

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Each filter header toggles its own popup: a click while that popup is showing only closes
     * it, otherwise showXPopupWindow closes all three and opens a fresh one.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.grade_layout -> {
                // The popup is null until first opened, so the safe call yields null and the
                // comparison with true is false.
                if (gradePopup?.isShowing == true) {
                    gradePopup?.dismiss()
                    return
                }
                showGradePopupWindow()
            }
            R.id.course_layout -> {
                if (coursePopup?.isShowing == true) {
                    coursePopup?.dismiss()
                    return
                }
                showCoursePopupWindow()
            }
            R.id.version_layout -> {
                if (versionPopup?.isShowing == true) {
                    versionPopup?.dismiss()
                    return
                }
                showVersionPopupWindow()
            }
            // The shadow is the overlay shown under an open popup; tapping it closes whichever
            // popup is open, and that popup's dismiss listener hides the shadow again.
            R.id.shadow -> {
                gradePopup?.dismiss()
                coursePopup?.dismiss()
                versionPopup?.dismiss()
            }
            R.id.banner -> {
                ARouter.getInstance().build("/mine/select_school").navigation()
                // Marks the list stale so that the next onResume, after returning from the school
                // screen, reloads it.
                needsRefresh = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // it is at least started.
        viewModel.errorProneLiveData.observe(this) { result -> handleErrorProneResult(result) }
        // Every Intent broadcast on the bus reaches onNext; only one action is acted on, and it
        // just sets the flag, so the reload waits for the next onResume.
        addSubscription(RxBus.get().broadcast(Intent::class.java).subscribe(object : Subscriber<Intent>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {

            }

            override fun onNext(intent: Intent?) {
                // A null intent gives a null action through the safe call, which never equals the
                // string, so it is ignored.
                if (intent?.action == "LOGIN_SUCCESS") {
                    needsRefresh = true
                }
            }
        }))
    }

    /**
     * Closes any open popup before the activity goes away, since each popup is its own window
     * anchored to this screen.
     */
    override fun onDestroy() {
        gradePopup?.dismiss()
        coursePopup?.dismiss()
        versionPopup?.dismiss()
        super.onDestroy()
    }

    /**
     * On error it shows the message, stops the spinner and returns, so the previous response and
     * list stay in place. On success it stores the response, sets the labels and replaces the
     * list.
     */
    private fun handleErrorProneResult(result: LiveResult<ErrorProneModel>) {
        dismissProgress()
        if (result.error != null) {
            ToastUtil.showToast(this@ErrorProneActivity, result.error.message)
            swipeRefreshLayout.isRefreshing = false
            return
        }
        swipeRefreshLayout.isRefreshing = false
        val model = result.data
        this@ErrorProneActivity.model = model

        // If several entries are checked, the last one sets the label; if none is checked, the
        // label keeps its old text.
        for (gradesModel in model.grades) {
            if (gradesModel.checked) {
                grade.text = gradesModel.value
            }
        }

        for (supportSubjectModel in model.supportSubject) {
            if (supportSubjectModel.checked) {
                course.text = supportSubjectModel.value
            }
        }

        for (editionsModel in model.editions) {
            if (editionsModel.checked) {
                version.text = editionsModel.value
            }
        }

        // Each non-empty group becomes a title row followed by its albums
        val dataList = ArrayList<MultiItemEntity>()
        for (journalGroupsModel in model.journalGroups) {
            // A null inner list is skipped. Example: group A with albums a1 and a2 and group B
            // with none give the rows [A, a1, a2], and B is left out.
            journalGroupsModel.journalGroups?.forEach {
                if (it.journalList?.isNotEmpty() == true) {
                    dataList.add(it)
                    dataList.addAll(it.journalList)
                }
            }
        }
        // Replaces the whole list instead of appending, so each load shows only the newest groups.
        errorProneAdapter.setNewData(dataList)
    }

    override fun initData() {

    }

    /**
     * Only album rows open the detail screen, passing the album's journalId; title rows fail the
     * type check and do nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val multiItemEntity = adapter?.getItem(position)
        if (multiItemEntity is ErrorProneModel.JournalListModel) {
            ARouter.getInstance().build("/error/error_prone_detail")
                    .withInt("journalId", multiItemEntity.journalId)
                    .navigation()
        }
    }

    /**
     * Called by a swipe, by a tag click and by onResume. Note the argument order: version first,
     * then course, then grade.
     */
    override fun onRefresh() {
        viewModel.loadErrorProne(versionId, courseId, gradeId)
    }

    /**
     * Builds a new popup on every open instead of reusing the old one, so its tags always reflect
     * the latest stored response.
     */
    private fun showGradePopupWindow() {
        gradePopup?.dismiss()
        coursePopup?.dismiss()
        versionPopup?.dismiss()
        val contentView = LayoutInflater.from(this).inflate(R.layout.error_view_grade_popup_window, null)
        this.gradePopup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setOnDismissListener {
                shadow.visibility = View.GONE
            }
        }
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        // Tags are laid out three per row.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val data = model?.grades ?: ArrayList()
        recyclerView.adapter = object : BaseTagAdapter<ErrorProneModel.GradesModel>(data)
        {
            // Maps one grade entry to a tag: code becomes the id, value the name, and checked the
            // selection; a null entry gives an unchecked tag with null id and name.
            override fun convertToTag(data: ErrorProneModel.GradesModel?): Tag {
                val tag = Tag()
                tag.id = data?.code
                tag.name = data?.value
                tag.isChecked = data?.checked ?: false
                return tag
            }

        }
        // The adapter is read back as BaseTagAdapter<*> only to set the listener and the deselect
        // rule below.
        val tagViewAdapter = recyclerView.adapter as BaseTagAdapter<*>
        tagViewAdapter.setOnTagClickListener(object: SimpleOnTagClickListener() {
            override fun onClickTag(parent: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The adapter's items are Tag objects, not the grade entries, so the clicked item
                // is read as a Tag.
                val tag = parent?.getItem(position) as Tag?
                tag?.let {
                    grade.text = it.name
                    // The label changes at once, before the new response arrives; the response's
                    // checked entries then set it again in handleErrorProneResult.
                    gradeId = it.id
                    gradePopup?.dismiss()
                    onRefresh()
                }
            }

        })
        // With deselect off, tapping the selected tag cannot clear it, so a selector keeps a value
        // once picked.
        tagViewAdapter.setAllowDeselect(false)
        // Non-focusable and not touchable outside, so taps outside the popup reach the activity;
        // that is what lets the shadow and the filter headers receive the clicks handled in
        // onClick.
        gradePopup?.isOutsideTouchable = false
        gradePopup?.isFocusable = false
        // Dropped below filter_layout so the filter headers stay visible above the popup.
        gradePopup?.showAsDropDown(filter_layout)
        shadow.visibility = View.VISIBLE
    }

    /**
     * Works like showGradePopupWindow, but over supportSubject, writing courseId and the course
     * label; it reuses the grade popup layout.
     */
    private fun showCoursePopupWindow() {
        gradePopup?.dismiss()
        coursePopup?.dismiss()
        versionPopup?.dismiss()
        val contentView = LayoutInflater.from(this).inflate(R.layout.error_view_grade_popup_window, null)
        coursePopup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setOnDismissListener {
                shadow.visibility = View.GONE
            }
        }
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val data = model?.supportSubject ?: ArrayList()
        recyclerView.adapter = object : BaseTagAdapter<ErrorProneModel.SupportSubjectModel>(data)
        {
            override fun convertToTag(data: ErrorProneModel.SupportSubjectModel?): Tag {
                val tag = Tag()
                tag.id = data?.code
                tag.name = data?.value
                tag.isChecked = data?.checked ?: false
                return tag
            }

        }
        val tagViewAdapter = recyclerView.adapter as BaseTagAdapter<*>
        tagViewAdapter.setOnTagClickListener(object: SimpleOnTagClickListener() {
            override fun onClickTag(parent: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val tag = parent?.getItem(position) as Tag?
                tag?.let {
                    course.text = it.name
                    courseId = it.id
                    coursePopup?.dismiss()
                    onRefresh()
                }
            }

        })

        tagViewAdapter.setAllowDeselect(false)
        coursePopup?.isOutsideTouchable = false
        coursePopup?.isFocusable = false
        coursePopup?.showAsDropDown(filter_layout)
        shadow.visibility = View.VISIBLE
    }

    /**
     * Works like showGradePopupWindow, but over editions, writing versionId and the version label;
     * it reuses the grade popup layout.
     */
    private fun showVersionPopupWindow() {
        gradePopup?.dismiss()
        coursePopup?.dismiss()
        versionPopup?.dismiss()
        val contentView = LayoutInflater.from(this).inflate(R.layout.error_view_grade_popup_window, null)
        versionPopup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setOnDismissListener {
                shadow.visibility = View.GONE
            }
        }
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val data = model?.editions ?: ArrayList()
        recyclerView.adapter = object : BaseTagAdapter<ErrorProneModel.EditionsModel>(data)
        {
            override fun convertToTag(data: ErrorProneModel.EditionsModel?): Tag {
                val tag = Tag()
                tag.id = data?.code
                tag.name = data?.value
                tag.isChecked = data?.checked ?: false
                return tag
            }

        }
        val tagViewAdapter = recyclerView.adapter as BaseTagAdapter<*>
        tagViewAdapter.setOnTagClickListener(object: SimpleOnTagClickListener() {
            override fun onClickTag(parent: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val tag = parent?.getItem(position) as Tag?
                tag?.let {
                    version.text = it.name
                    versionId = it.id
                    versionPopup?.dismiss()
                    onRefresh()
                }
            }

        })
        tagViewAdapter.setAllowDeselect(false)

        versionPopup?.isOutsideTouchable = false
        versionPopup?.isFocusable = false
        versionPopup?.showAsDropDown(filter_layout)
        shadow.visibility = View.VISIBLE
    }

    /**
     * With no login token it opens the login route and skips the load. needsRefresh stays set, so
     * the load runs on the first resume that finds a token.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(GlobalSettings.getString("LOGIN_TOKEN"))) {
            ARouter.getInstance().build("/home/transparent_login").navigation()
        }
        if (needsRefresh && !TextUtils.isEmpty(GlobalSettings.getString("LOGIN_TOKEN"))) {
            // The spinner is turned on by hand because this load was not started by a swipe. A
            // result, successful or not, turns it off.
            swipeRefreshLayout.isRefreshing = true
            onRefresh()
            // Cleared as soon as the load starts, whatever its result; later resumes reload only
            // if the banner or a login broadcast sets the flag again.
            needsRefresh = false
        }
    }

    /**
     * Two row types: 0 is a group title and 1 is an album. convert casts by view type, so group
     * entries must report type 0 and album entries type 1.
     */
    class ErrorProneAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
        init {
            addItemType(0, R.layout.error_view_item_title)
            addItemType(1, R.layout.error_view_item_album)
        }

        override fun convert(helper: BaseViewHolder, multiItemEntity: MultiItemEntity?) {
            when (helper.itemViewType) {
                0 -> helper.getView<TextView>(R.id.title).text = (multiItemEntity as ErrorProneModel.JournalGroupsModel).groupName
                1 -> {
                    val journalListModel = multiItemEntity as ErrorProneModel.JournalListModel
                    ImageLoader.load(mContext, journalListModel.coverImg, helper.getView(
                            R.id.image))
                    helper.getView<TextView>(R.id.album_name).text = journalListModel.name
                    // A requireLevel of 1, 2 or 3 shows that many kao_gang_star views; any other
                    // value matches no branch and leaves those views unchanged.
                    when (journalListModel.requireLevel) {
                        1 -> {
                            helper.getView<View>(R.id.kao_gang_star_1).visibility = View.VISIBLE
                            helper.getView<View>(R.id.kao_gang_star_2).visibility = View.GONE
                            helper.getView<View>(R.id.kao_gang_star_3).visibility = View.GONE
                        }
                        2 -> {
                            helper.getView<View>(R.id.kao_gang_star_1).visibility = View.VISIBLE
                            helper.getView<View>(R.id.kao_gang_star_2).visibility = View.VISIBLE
                            helper.getView<View>(R.id.kao_gang_star_3).visibility = View.GONE
                        }
                        3 -> {
                            helper.getView<View>(R.id.kao_gang_star_1).visibility = View.VISIBLE
                            helper.getView<View>(R.id.kao_gang_star_2).visibility = View.VISIBLE
                            helper.getView<View>(R.id.kao_gang_star_3).visibility = View.VISIBLE
                        }
                    }
                    // The same rule for difficultLevel and the nan_du_star views: only 1 to 3
                    // change them.
                    when (journalListModel.difficultLevel) {
                        1 -> {
                            helper.getView<View>(R.id.nan_du_star_1).visibility = View.VISIBLE
                            helper.getView<View>(R.id.nan_du_star_2).visibility = View.GONE
                            helper.getView<View>(R.id.nan_du_star_3).visibility = View.GONE
                        }
                        2 -> {
                            helper.getView<View>(R.id.nan_du_star_1).visibility = View.VISIBLE
                            helper.getView<View>(R.id.nan_du_star_2).visibility = View.VISIBLE
                            helper.getView<View>(R.id.nan_du_star_3).visibility = View.GONE
                        }
                        3 -> {
                            helper.getView<View>(R.id.nan_du_star_1).visibility = View.VISIBLE
                            helper.getView<View>(R.id.nan_du_star_2).visibility = View.VISIBLE
                            helper.getView<View>(R.id.nan_du_star_3).visibility = View.VISIBLE
                        }
                    }
                    // Both branches set visibility, so a recycled row never keeps the buy view
                    // from an earlier album.
                    if (journalListModel.buy) {
                        helper.getView<View>(R.id.buy).visibility = View.VISIBLE
                    } else {
                        helper.getView<View>(R.id.buy).visibility = View.GONE
                    }
                }
            }
        }
    }
}
