/*
 * Feeds the condition list of the construct guide. ListAdapter diffs each submitted ConditionItem
 * list with ConditionItemDiff. Every row gets a ConstructConditionViewHolder that shares one click
 * callback, and binding hands the item at the position to that holder.
 */
package com.calverex.smart.scene.construct.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.ConditionItemDiff
import com.calverex.smart.scene.construct.databinding.ConstructConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem

class ConstructConditionAdapter(
    private val onConditionClickListener: (Int) -> Unit
) : ListAdapter<ConditionItem, RecyclerView.ViewHolder>(ConditionItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listItemBinding = ConstructConditionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConstructConditionViewHolder(listItemBinding, onConditionClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because onCreateViewHolder only ever creates
        // ConstructConditionViewHolder instances.
        val conditionItem = getItem(position)
        (holder as ConstructConditionViewHolder).binding(conditionItem)
    }

}
