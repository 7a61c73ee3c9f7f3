package com.orange.note.problem.bo

import com.orange.note.adapter.base.entity.MultiItemEntity

/**
 * A source tag (second level of the source tree) inside its folder. The "add tag" row of a
 * folder is a leaf with isSelected set; isSystem tags cannot be edited.
 */
class ProblemLeafItem(var fileId: Int, var fileName: String, var folderId: Int) : MultiItemEntity {
    var isChecked = false
    var isSelected = false
    var isSystem = false

    override fun getItemType() = 1
}
