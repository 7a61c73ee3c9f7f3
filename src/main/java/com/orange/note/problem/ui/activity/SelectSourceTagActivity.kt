/*
 * Lets the user pick source tags from a two-level list of folders and the tags under them,
 * optionally adding or editing folders and tags, and returns the checked tags to the caller.
 * onCreate registers three LiveData observers on SelectSourceVM and then requests the tree. Each
 * observer hides the progress indicator, shows a toast on error, and otherwise updates
 * sourceAdapter: a full reload, a new folder, or a new tag. Tapping rows toggles expansion and
 * check state on the item objects. The edit screens are started for a result, and returning
 * RESULT_OK from either one reloads the whole tree. Save walks every folder's children and returns
 * the checked tags as a fileId-to-fileName map.
 */
package com.orange.note.problem.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orange.note.adapter.base.BaseMultiItemQuickAdapter
import com.orange.note.adapter.base.BaseViewHolder
import com.orange.note.adapter.base.entity.MultiItemEntity
import com.orange.note.common.base.BaseTitleBarActivity
import com.orange.note.common.utils.ToastUtil
import com.orange.note.problem.R
import com.orange.note.problem.bo.ProblemLeafItem
import com.orange.note.problem.bo.ProblemTitleItem
import com.orange.note.problem.viewmodel.SelectSourceVM
import com.orange.note.problem.widget.TagInputDialog
import kotlin.jvm.JvmField

@Route(path = "/problem/select_source")
class SelectSourceTagActivity : BaseTitleBarActivity(), View.OnClickListener {

    /**
     * 选中的来源id，用逗号分隔
     */
    @Autowired(name = "selectedId", desc = "选中的来源id，用逗号分隔")
    @JvmField
    var selectedId: String? = null

    /**
     * 科目
     */
    @Autowired(name = "courseType", desc = "科目")
    @JvmField
    var courseType: String? = null

    /**
     * 是否单选
     */
    @Autowired(name = "singleCheck", desc = "是否单选")
    @JvmField
    var singleCheck: Boolean = true

    /**
     * 是否可以编辑
     */
    @Autowired(name = "editable", desc = "是否可以编辑")
    @JvmField
    var editable: Boolean = true

    /**
     * 是否过滤空文件夹
     */
    @Autowired(name = "filterable", desc = "是否过滤空文件夹")
    @JvmField
    var filterable: Boolean = false

    /**
     * 年级id
     */
    @Autowired(name = "gradeId", desc = "年级id")
    @JvmField
    var gradeId: String? = null

    /**
     * ViewModel
     */
    private lateinit var selectSourceVM: SelectSourceVM

    /**
     * 来源列表展示adapter
     */
    private lateinit var sourceAdapter: SourceAdapter

    /**
     * 表头
     */
    private lateinit var headerView: View

    /**
     * Inflated by the base activity; the rv_source and tv_save ids that initView looks up must
     * exist in this layout.
     */
    override fun getLayout(): Int = R.layout.problem_activity_select_source_tag

    /**
     * Only builds views. The header is inflated here but attached to the list in the
     * sourceListResult observer, and only when editable is true.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The header is inflated without a parent so the adapter can add it as a header view.
        // onClick recognises it only if its root id is header_view.
        headerView = LayoutInflater.from(this).inflate(R.layout.problem_view_source_list_header, null)
        headerView.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.rv_source).apply {
            layoutManager = LinearLayoutManager(this@SelectSourceTagActivity)
            sourceAdapter = SourceAdapter()
            adapter = sourceAdapter
        }
    }

    /**
     * Observers are registered before the first query, so the first result cannot be missed. Every
     * request made in this activity calls showProgress first, and every observer calls
     * dismissProgress before anything else.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectSourceVM = ViewModelProvider(this).get(SelectSourceVM::class.java)
        // Handles a full tree load. The adapter data is replaced, not merged, so a reload after an
        // edit screen also drops any expansion state.
        selectSourceVM.sourceListResult.observe(this, Observer {
            dismissProgress()
            it ?: return@Observer
            val error = it.error
            if (error != null) {
                ToastUtil.showToast(this, error.message)
                return@Observer
            }
            val data = it.data
            // removeAllHeaderView runs first so repeated reloads do not stack several copies of
            // the header.
            if (editable) {
                sourceAdapter.removeAllHeaderView()
                sourceAdapter.addHeaderView(headerView)
            }
            sourceAdapter.data.clear()
            sourceAdapter.addData(data)
            sourceAdapter.notifyDataSetChanged()
            // Keeps the data index of the last folder that has a checked child. For example, if
            // the folders at indices 0 and 2 both have checked tags, 2 wins, and only that folder
            // is expanded.
            var currentLastCheckedGroupPosition = -1
            data.forEachIndexed { index, item ->
                if (item is ProblemTitleItem) {
                    item.subItems?.forEach { subItem ->
                        if (subItem.isChecked) {
                            currentLastCheckedGroupPosition = index
                        }
                    }
                }
            }
            // Adapter positions include header rows, so the data index is shifted by
            // headerLayoutCount. With the header present and index 2, expand(3) is called without
            // animation.
            runOnUiThread {
                if (currentLastCheckedGroupPosition != -1) {
                    sourceAdapter.expand(currentLastCheckedGroupPosition + sourceAdapter.headerLayoutCount, false)
                }
            }

        })
        // A newly created folder is placed first in the list, directly after any header.
        selectSourceVM.folderResult.observe(this, Observer {
            dismissProgress()
            it ?: return@Observer
            val error = it.error
            if (error != null) {
                ToastUtil.showToast(this, error.message)
                return@Observer
            }
            val sourceTitle = it.data
            sourceAdapter.addData(0, sourceTitle)
        })
        // A newly created tag is added to both the folder's child list and the flat list the
        // RecyclerView displays, so collapsing and expanding still shows it.
        selectSourceVM.fileResult.observe(this, Observer {
            dismissProgress()
            it ?: return@Observer
            val error = it.error
            if (error != null) {
                ToastUtil.showToast(this, error.message)
                return@Observer
            }
            val sourceLeaf = it.data
            sourceAdapter.data.let { d ->
                for (folder in d) {
                    // Only a folder whose folderId matches the new tag's folderId is considered. A
                    // matching folder without an add-tag child is skipped, and the search moves to
                    // the next folder.
                    if (folder is ProblemTitleItem && folder.folderId == sourceLeaf.folderId) {
                        // 新标签插入到"添加标签"条目之后
                        val addTagItem = folder.subItems.firstOrNull {
                            it.isSelected
                        } ?: continue
                        // The add-tag row's position in the flat data list, not its position
                        // inside the folder.
                        val index = d.indexOf(addTagItem)
                        // Index 1 places the tag directly after the add-tag child, which is
                        // expected at index 0 of the folder's children.
                        folder.addSubItem(1, sourceLeaf)
                        sourceAdapter.addData(index + 1, sourceLeaf)
                        break
                    }
                }
            }
        })
        // The first load. selectedId is passed through so the returned items can come back already
        // checked.
        showProgress()
        selectSourceVM.querySourceTree(courseType, selectedId, editable, filterable, gradeId)
    }

    /**
     * Both edit screens are handled the same way. A RESULT_OK reloads the full tree with the same
     * launch parameters, while a cancel or any other code leaves the list as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_FOLDER_EDIT -> {
                if (resultCode == Activity.RESULT_OK) {
                    showProgress()
                    selectSourceVM.querySourceTree(courseType, selectedId, editable, filterable, gradeId)
                }
            }
            REQUEST_FILE_EDIT -> {
                if (resultCode == Activity.RESULT_OK) {
                    showProgress()
                    selectSourceVM.querySourceTree(courseType, selectedId, editable, filterable, gradeId)
                }
            }
        }

    }

    /**
     * The header and the save button both use this listener and are told apart by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_save -> {
                val intent = Intent()
                val resultMap = HashMap<String, String>()
                // The scan reads each folder's own subItems, so checked tags inside collapsed
                // folders are included. Flat-list leaf entries are skipped to avoid counting a tag
                // twice.
                sourceAdapter.data.forEach { sourceItem ->
                    if (sourceItem is ProblemTitleItem) {
                        sourceItem.subItems.forEach { tagItem ->
                            if (tagItem.isChecked) {
                                // The key is the fileId as a string. A repeated id overwrites the
                                // earlier entry, and nothing checked gives an empty map that is
                                // still returned with RESULT_OK.
                                resultMap[tagItem.fileId.toString()] = tagItem.fileName
                            }
                        }
                    }
                }
                // HashMap is Serializable, so the map travels as a serializable extra under the
                // key "resultMap".
                intent.putExtra("resultMap", resultMap)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // Creating a folder: the name typed in the dialog goes to addFolder, and the result
            // arrives through the folderResult observer.
            R.id.header_view -> {
                val dialog = TagInputDialog(this, getString(R.string.problem_input_folder_name), R.drawable.problem_source_folder_icon, 15)
                dialog.setListener(object : TagInputDialog.OnClickSaveListener {
                    override fun onClickSave(ctx: Context, content: String) {
                        showProgress()
                        selectSourceVM.addFolder(content, courseType, gradeId)
                    }

                })
                dialog.show()
            }
        }
    }

    override fun getBarTitle(): String {
        return getString(R.string.problem_source)
    }

    override fun needGuideLayout(): Boolean = true

    override fun getGuideLayoutId(): Array<Int> {
        return arrayOf(R.layout.problem_activity_select_source_tag_guide)
    }

    /**
     * View type 0 is a folder (ProblemTitleItem) and type 1 is a tag (ProblemLeafItem). convert
     * casts on this type, so each item's type must match its class.
     */
    inner class SourceAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
        init {
            addItemType(0, R.layout.problem_view_item_first_source)
            addItemType(1, R.layout.problem_view_item_second_source)
        }

        /**
         * Binds every visual state on each call, because rows are recycled and the click handlers
         * call notifyDataSetChanged after changing the item objects.
         */
        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            when (helper.itemViewType) {
                0 -> {
                    val firstSourceItem = item as ProblemTitleItem
                    helper.getView<TextView>(R.id.first_source_name).text = firstSourceItem.folderName
                    val arrow = helper.getView<ImageView>(R.id.first_arrow)
                    if (firstSourceItem.isExpanded) {
                        arrow.setImageResource(R.drawable.problem_select_correct_student_arrow_bottom)
                    } else {
                        arrow.setImageResource(R.drawable.problem_select_correct_student_arrow)
                    }
                    val firstSelectImg = helper.getView<ImageView>(R.id.first_select)
                    // A folder shows the group-selected checkbox when any of its children is
                    // checked. A null child list counts as none checked.
                    val hasCheckItem = firstSourceItem.subItems?.any {
                        it.isChecked
                    }?:false
                    if (hasCheckItem) {
                        firstSelectImg.setImageResource(R.drawable.problem_cg_checkbox_selected_group)
                    } else {
                        firstSelectImg.setImageResource(R.drawable.problem_cg_checkbox_unselect)
                    }
                    helper.itemView.setOnClickListener {
                        toggleFirstSource(helper, firstSourceItem, it)
                    }
                    // Long clicks exist only in editable mode. They open edit screens, or show a
                    // toast for system items.
                    if (editable) {
                        helper.itemView.setOnLongClickListener {
                            onFirstSourceLongClick(firstSourceItem, this@SelectSourceTagActivity, item, it)
                        }
                    }
                }
                1 -> {
                    val secondSourceItem = item as ProblemLeafItem
                    // A leaf with isSelected set is the per-folder add-tag entry. It shows the add
                    // layout instead of a checkbox, and tapping it opens the new-tag dialog.
                    if (secondSourceItem.isSelected) {
                        helper.getView<View>(R.id.add_tag_layout).visibility = View.VISIBLE
                        helper.getView<View>(R.id.tag_layout).visibility = View.GONE
                        helper.itemView.setOnClickListener {
                            showAddTagDialog(this@SelectSourceTagActivity, secondSourceItem, it)
                        }
                    } else {
                        helper.getView<View>(R.id.add_tag_layout).visibility = View.GONE
                        helper.getView<View>(R.id.tag_layout).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.second_source_name).text = secondSourceItem.fileName
                        val selectImg = helper.getView<ImageView>(R.id.second_select)
                        if (secondSourceItem.isChecked) {
                            selectImg.setImageResource(R.drawable.problem_cg_checkbox_selected)
                        } else {
                            selectImg.setImageResource(R.drawable.problem_cg_checkbox_unselect)
                        }
                        helper.itemView.setOnClickListener {
                            onSecondSourceClick(this@SelectSourceTagActivity, secondSourceItem, selectImg, it)
                        }
                        val activity = this@SelectSourceTagActivity
                        if (activity.editable) {
                            helper.itemView.setOnLongClickListener {
                                onSecondSourceLongClick(item, secondSourceItem, activity, it)
                            }
                        }
                    }
                }
            }
        }

        /**
         * 折叠/展开来源
         */
        private fun toggleFirstSource(helper: BaseViewHolder, firstSourceItem: ProblemTitleItem, view: View) {
            // adapterPosition already counts the header, so it can go straight to collapse.
            val position = helper.adapterPosition
            if (firstSourceItem.isExpanded) {
                collapse(position)
            } else {
                // Works as an accordion: opening one folder closes every other folder.
                collapseAllAndExpand(firstSourceItem)
            }

        }

        /**
         * 长按第一级来源条目
         */
        private fun onFirstSourceLongClick(firstSourceItem: ProblemTitleItem, activity: SelectSourceTagActivity, item: MultiItemEntity, it: View): Boolean {
            // A checked folder is treated as a system folder and cannot be edited. Returning true
            // consumes the long press so no click follows it.
            if (firstSourceItem.isChecked) {
                ToastUtil.showToast(activity, "系统目录不可编辑")
                return true
            }
            // Started for a result with REQUEST_FOLDER_EDIT, so a successful edit triggers a
            // reload in onActivityResult.
            ARouter.getInstance().build("/problem/source_folder_edit")
                    .withString("courseType", activity.courseType)
                    .withString("folderId", (item as ProblemTitleItem).folderId.toString())
                    .withString("folderName", (item).folderName)
                    .navigation(activity, REQUEST_FOLDER_EDIT)
            return true
        }

        /**
         * 长按第二级来源条目
         */
        private fun onSecondSourceLongClick(item: MultiItemEntity, secondSourceItem: ProblemLeafItem, activity: SelectSourceTagActivity, it: View): Boolean {
            // Returning false for the add-tag row leaves the long press unconsumed.
            if ((item as ProblemLeafItem).isSelected) {
                return false
            }
            if (secondSourceItem.isSystem) {
                ToastUtil.showToast(activity, "系统标签不可编辑")
                return true
            }
            // Every folder's id and name is sent along, so the edit screen can offer other
            // folders.
            val folderMap = HashMap<Int, String>()
            activity.sourceAdapter.data.forEach {
                if (it is ProblemTitleItem) {
                    folderMap[it.folderId] = it.folderName
                }
            }
            ARouter.getInstance().build("/problem/source_file_edit")
                    .withString("fileName", secondSourceItem.fileName)
                    .withInt("fileId", secondSourceItem.fileId)
                    .withInt("folderId", secondSourceItem.folderId)
                    .withString("courseType", activity.courseType)
                    .withSerializable("folderMap", folderMap)
                    .navigation(activity, REQUEST_FILE_EDIT)
            return true
        }

        /**
         * 折叠所有二级来源，并打开一级来源
         */
        fun collapseAllAndExpand(firstSourceItem: ProblemTitleItem) {
            // Walks from the last adapter position down to the first row after the header.
            // Collapsing a folder removes only rows after it, so the lower positions still to be
            // visited stay valid. With one header and five data rows, i runs from 5 down to 1.
            var i = mData.size - 1 + headerLayoutCount
            val h = headerLayoutCount
            while (i >= h) {
                // Collapsed without animation or per-row notifications. The single
                // notifyDataSetChanged below refreshes everything at once.
                collapse(i, false, false)
                i--
            }
            notifyDataSetChanged()
            // The folder's position may have moved after the collapses, so expandFolder looks it
            // up again instead of reusing the old position.
            this@SelectSourceTagActivity.runOnUiThread {
                expandFolder(firstSourceItem)
            }
        }

        /**
         * 展开一级来源
         */
        private fun expandFolder(firstSourceItem: ProblemTitleItem) {
            // forEachIndexed is inline, so the return stops the scan at the first matching folder.
            // The data index is shifted by the header count to get the adapter position.
            data.forEachIndexed { index, multiItemEntity ->
                if (multiItemEntity is ProblemTitleItem && multiItemEntity == firstSourceItem) {
                    expand(index + headerLayoutCount, true)
                    return
                }
            }
        }

        /**
         * 添加自定义标签
         */
        private fun showAddTagDialog(activity: SelectSourceTagActivity, secondSourceItem: ProblemLeafItem, view: View) {
            val dialog = TagInputDialog(activity, activity.getString(R.string.problem_input_tag_name), R.drawable.problem_source_dialog_tag, 20)
            dialog.setListener(object : TagInputDialog.OnClickSaveListener {
                override fun onClickSave(ctx: Context, content: String) {
                    activity.showProgress()
                    // The tag is created in the folder that owns this add-tag row, and the
                    // fileResult observer inserts it into the list.
                    activity.selectSourceVM.addFile(secondSourceItem.folderId.toString(), content, activity.courseType, activity.gradeId)
                }

            })
            dialog.show()
        }

        /**
         * 点击第二级来源条目
         */
        private fun onSecondSourceClick(activity: SelectSourceTagActivity, secondSourceItem: ProblemLeafItem, selectImg: ImageView, view: View) {
            // In single-check mode, checking a new tag first unchecks every checked tag. This
            // covers folder children and flat-list leaves, so collapsed folders are included.
            if ((activity.singleCheck) && !secondSourceItem.isChecked) {
                // 单选
                if (hasCheckedSecondItem()) {
                    data.forEachIndexed { index, multiItemEntity ->
                        if (multiItemEntity is ProblemTitleItem) {
                            multiItemEntity.subItems?.forEach {
                                if (it.isChecked) {
                                    it.isChecked = false
                                }
                            }
                        } else if (multiItemEntity is ProblemLeafItem) {
                            if (multiItemEntity.isChecked) {
                                multiItemEntity.isChecked = false
                            }
                        }
                    }
                }
            }
            // The toggle happens after any clearing. When the tag ends up checked, the whole list
            // is refreshed so folder checkboxes and previously checked rows update.
            secondSourceItem.isChecked = !secondSourceItem.isChecked
            if (secondSourceItem.isChecked) {
                selectImg.setImageResource(R.drawable.problem_cg_checkbox_selected)
                notifyDataSetChanged()
            } else if (activity.singleCheck) {
                // Counts the checked tags left after this one was unchecked. Only folder children
                // are scanned.
                var checkedCount = 0
                data.forEachIndexed { index, multiItemEntity ->
                    if (multiItemEntity is ProblemTitleItem) {
                        multiItemEntity.subItems?.forEach {
                            if (it.isChecked) {
                                checkedCount++
                            }
                        }
                    }
                }
                // In single-check mode the tag is re-checked when at most one other tag is still
                // checked. For example, unchecking the only selected tag gives a count of 0, so
                // the tag stays checked and its image is unchanged. Only when two or more others
                // remain checked does the uncheck stick.
                if (checkedCount <= 1) {
                    secondSourceItem.isChecked = true
                    return
                }
                selectImg.setImageResource(R.drawable.problem_cg_checkbox_unselect)
                notifyDataSetChanged()
            } else {
                selectImg.setImageResource(R.drawable.problem_cg_checkbox_unselect)
                notifyDataSetChanged()
            }
        }

        /**
         * 包含已选中的第二级来源
         */
        fun hasCheckedSecondItem(): Boolean {
            // Returning from inside the inline forEach ends the scan at the first checked child
            // found in any folder.
            data.forEachIndexed { index, multiItemEntity ->
                if (multiItemEntity is ProblemTitleItem) {
                    multiItemEntity.subItems?.forEach {
                        if (it.isChecked) {
                            return true
                        }
                    }
                }
            }
            return false
        }

    }

    /**
     * Request codes passed to ARouter navigation and matched again in onActivityResult. Both codes
     * only lead to a reload.
     */
    companion object {
        /**
         * 编辑修改文件夹请求码
         */
        const val REQUEST_FOLDER_EDIT = 1
        /**
         * 编辑修改知识点文件请求码
         */
        const val REQUEST_FILE_EDIT = 2
    }

}
