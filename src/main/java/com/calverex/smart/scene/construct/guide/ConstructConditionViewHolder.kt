/*
 * Binds one condition row. The title and caption come from string resource ids on the
 * ConditionItem, and a tap reports the item's type to the callback.
 */
package com.calverex.smart.scene.construct.guide

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.ConstructConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.uispecs.component.util.ViewUtil

class ConstructConditionViewHolder(
    private val binding: ConstructConditionItemBinding,
    private val onConditionClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root){

    fun binding(conditionItem: ConditionItem) {
        binding.cellConditionItem.apply {
            setShowIcon(true)
            setShowArrow(true)
            setTitle(context.getString(conditionItem.conditionName))
            setCaption(context.getString(conditionItem.conditionHint))
            setIcon(conditionItem.conditionIcon)
        }
        // The callback gets conditionItem.type rather than the item, and the fragment's handler
        // branches on that type and checks its limits by it.
        ViewUtil.preventRepeatedClick(binding.root) {
            onConditionClickListener(conditionItem.type)
        }
    }

}
