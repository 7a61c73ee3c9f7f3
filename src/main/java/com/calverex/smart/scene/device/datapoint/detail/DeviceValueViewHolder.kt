package com.calverex.smart.scene.device.datapoint.detail

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.DeviceValueItemBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity

/** One comparison (operator, chosen); a tap hands on the operator. */
class DeviceValueViewHolder(private val binding: DeviceValueItemBinding, private val checkOperator: (String) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    fun binding(data: Pair<String, Boolean>) {
        binding.tvValueName.text = ConditionDatapointListActivity.operatorNames(binding.root.context)[data.first]
        binding.ivValueCheck.setImageResource(if (data.second) R.drawable.scene_ic_checkbox_checked else R.drawable.scene_ic_checkbox_uncheck)
        binding.root.setOnClickListener { checkOperator(data.first) }
    }
}

object DeviceValueDataDiff : DiffUtil.ItemCallback<Pair<String, Boolean>>() {
    override fun areItemsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>) = oldItem.first == newItem.first

    override fun areContentsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>) = oldItem == newItem
}
