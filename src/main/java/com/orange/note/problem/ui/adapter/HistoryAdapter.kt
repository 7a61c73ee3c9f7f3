/*
 * Adapter that shows each stored search history entry as a tag, binding the entry's content into
 * the layout's text view.
 */
package com.orange.note.problem.ui.adapter

import android.widget.TextView
import com.orange.note.adapter.base.BaseQuickAdapter
import com.orange.note.adapter.base.BaseViewHolder
import com.orange.note.common.db.entity.SearchHistory
import com.orange.note.problem.R

class HistoryAdapter : BaseQuickAdapter<SearchHistory, BaseViewHolder>(R.layout.problem_view_search_tag) {

    override fun convert(helper: BaseViewHolder, item: SearchHistory?) {
        // A null item sets null text, so the tag shows empty.
        helper.getView<TextView>(R.id.text).text = item?.content
    }
}
