package com.orange.note.problem.bo

import com.orange.note.adapter.base.entity.AbstractExpandableItem
import com.orange.note.adapter.base.entity.MultiItemEntity

/**
 * A source folder (first level of the source tree) holding its tags; a checked folder is a
 * system folder that cannot be edited.
 */
class ProblemTitleItem(var folderId: Int, var folderName: String) : AbstractExpandableItem<ProblemLeafItem>(), MultiItemEntity {
    var isChecked = false

    override fun getItemType() = 0
}
