package com.calverex.smart.scene.construct

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.condition.ConditionItem

object ConditionItemDiff : DiffUtil.ItemCallback<ConditionItem>() {
    override fun areItemsTheSame(oldItem: ConditionItem, newItem: ConditionItem) = oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: ConditionItem, newItem: ConditionItem) = oldItem == newItem
}
