/*
 * Shows operator entries as String and Boolean pairs, with DeviceValueDataDiff computing list
 * changes. Each view holder gets the same checkOperator callback, which the fragment uses to
 * record the chosen operator.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.DeviceValueItemBinding

/**
 * Describe: 操作符适配器
 */
class DeviceValueAdapter(private val checkOperator: (String) -> Unit) :
    ListAdapter<Pair<String, Boolean>, RecyclerView.ViewHolder>(DeviceValueDataDiff) {
    /**
     * The cast holds because onCreateViewHolder only ever creates DeviceValueViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        (holder as DeviceValueViewHolder).binding(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = DeviceValueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceValueViewHolder(binding, checkOperator)
    }
}
