/*
 * Lists camera uid strings for WholeHouseCameraSettingActivity, showing or hiding each row's sort
 * handle according to the activity's editing state. The state is read only inside bind, so
 * toggling edit mode changes visible rows only after the activity triggers a rebind, for example
 * through a notify call. Rows are inflated from item_intelligent_camera_sort_adapter and kept as
 * view bindings.
 */
package com.alratec.ui3.adapter.wholeHouse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemIntelligentCameraSortAdapterBinding
import com.alratec.ui3.activity.wholeHouse.WholeHouseCameraSettingActivity

class IntelligentCameraSortAdapter (
    val activity: WholeHouseCameraSettingActivity,
    private  var items:ArrayList<String>
) : RecyclerView.Adapter<IntelligentCameraSortAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The second parameter is the view type even though it is named position; this adapter uses a
     * single row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): MyViewHolder {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.item_intelligent_camera_sort_adapter, parent, false)
        val binding = ItemIntelligentCameraSortAdapterBinding.bind(view)
        return MyViewHolder(binding)
    }

    inner class MyViewHolder(val binding: ItemIntelligentCameraSortAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // GONE rather than INVISIBLE frees the handle's space, so the row's layout shifts
            // between edit and normal mode.
            if (activity.isEditing()) {
                binding.ivSort.setVisibility(View.VISIBLE)
            } else {
                binding.ivSort.setVisibility(View.GONE)
            }

            val uid = items[position]
        }
    }
}
