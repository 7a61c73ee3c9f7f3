/*
 * Binds one action row of the construct guide list. It sets the cell's icon, arrow, title and
 * opacity from an ActionItem and sends taps on the row to the given callback along with that item.
 */
package com.calverex.smart.scene.construct.guide

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ConstructActionItemBinding
import com.calverex.smart.scene.model.action.ActionItem

class ConstructActionViewHolder(
    private val binding: ConstructActionItemBinding,
    private val onActionClickListener: (ActionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root){

    fun binding(actionItem: ActionItem) {
        binding.cellActionItem.apply {
            setShowIcon(true)
            setShowArrow(true)
            // Manual scenes cannot use the app push action, so it is shown dimmed with a warning icon
            if (actionItem.isManual && actionItem.actionType == "appPushTrigger") {
                alpha = 0.4f
                setArrowImage(R.drawable.scene_ic_attention)
            } else {
                setArrowImage(R.drawable.thing_common_cell_ic_arrow_24dp, ContextCompat.getColor(context, R.color.thing_theme_color_b6_n6))
                // Full opacity is restored here because a recycled holder may still have the 0.4
                // alpha left from a dimmed item.
                alpha = 1.0f
            }
            // actionName is a string resource id, resolved through the cell's own context.
            setTitle(context.getString(actionItem.actionName))
            setIcon(actionItem.actionIcon)
        }
        binding.root.setOnClickListener {
            onActionClickListener(actionItem)
        }
    }

}
