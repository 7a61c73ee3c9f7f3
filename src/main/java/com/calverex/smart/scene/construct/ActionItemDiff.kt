/*
 * Supplies RecyclerView's DiffUtil with how to match ActionItem entries across list updates and
 * when a matched entry needs rebinding.
 */
package com.calverex.smart.scene.construct

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.action.ActionItem

object ActionItemDiff : DiffUtil.ItemCallback<ActionItem>() {

    override fun areItemsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean {
        return oldItem.actionType == newItem.actionType
    }

    override fun areContentsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean {
        // Only these two flags count as content changes.
        return oldItem.isManual == newItem.isManual &&
                oldItem.disable == newItem.disable
    }
}
