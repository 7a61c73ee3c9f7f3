/*
 * Turns a list of mode keys into RecyclerView rows, giving each row a background, a text colour
 * and a title chosen by its key. Each row's sort handle shows only while the hosting activity
 * reports edit mode. That flag is read when a row is bound, so a change to edit mode reaches rows
 * already on screen only after they are rebound, for example after the adapter is notified.
 */
package com.alratec.ui3.adapter.wholeHouse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemWholeHouseSortAdapterBinding
import com.alratec.ui3.activity.wholeHouse.WholeHouseSettingActivity
import com.alratec.utils.UIUtility

/**
 * Rows read the caller's list by position each time they bind, so a reorder or edit of that list
 * shows on screen only after the adapter is notified of it.
 */
class WholeHouseSortAdapter(val activity: WholeHouseSettingActivity, private val list: ArrayList<String>) : RecyclerView.Adapter<WholeHouseSortAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the row to RecyclerView.
        val itemView = LayoutInflater.from(activity).inflate(R.layout.item_whole_house_sort_adapter, parent, false)
        val binding = ItemWholeHouseSortAdapterBinding.bind(itemView)
        return MyViewHolder(binding)
    }

    /**
     * The holder is inner so bindItem can read the adapter's activity for edit mode and its list
     * for the key.
     */
    inner class MyViewHolder(val bind: ItemWholeHouseSortAdapterBinding) : RecyclerView.ViewHolder(bind.root) {
        fun bindItem(position: Int) {
            if (activity.isEditMode) {
                bind.ivSort.visibility = View.VISIBLE
            } else {
                bind.ivSort.visibility = View.GONE
            }
            val modeStr = list[position]
            // Any key other than these three, such as an unknown one, falls back to the same look
            // and title as "power".
            when (modeStr) {
                "power" -> {
                    bind.root.setBackgroundResource(R.drawable.energy_setting)
                    bind.tvName.setTextColor(UIUtility.getColor(R.color.color_1DA16B))
                    bind.tvName.setText(UIUtility.getString(R.string.energy_management_setting))
                }
                "light" -> {
                    bind.root.setBackgroundResource(R.drawable.intelligent_lighting_setting)
                    bind.tvName.setTextColor(UIUtility.getColor(R.color.color_F46708))
                    bind.tvName.setText(UIUtility.getString(R.string.intelligent_lighting_setting))
                }
                "camera" -> {
                    bind.root.setBackgroundResource(R.drawable.intelligent_security_setting)
                    bind.tvName.setTextColor(UIUtility.getColor(R.color.color_0078BA))
                    bind.tvName.setText(UIUtility.getString(R.string.intelligent_security_setting))
                }
                else -> {
                    bind.root.setBackgroundResource(R.drawable.energy_setting)
                    bind.tvName.setTextColor(UIUtility.getColor(R.color.color_1DA16B))
                    bind.tvName.setText(UIUtility.getString(R.string.energy_management_setting))
                }
            }
        }
    }
}
