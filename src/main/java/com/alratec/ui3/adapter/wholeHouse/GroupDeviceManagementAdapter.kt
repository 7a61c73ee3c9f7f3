/*
 * Shows the devices that are currently in a lighting group, each with name and type icon. Each row
 * also has a remove icon. Tapping remove does not change list here; it passes the row's bound
 * position to the activity's moveToExcluded. The activity decides how the device moves to the
 * excluded list and how both adapters are refreshed. The row layout is shared with the
 * excluded-devices adapter, so every bind sets both right-hand icons' visibility explicitly.
 */
package com.alratec.ui3.adapter.wholeHouse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemGroupDeviceManagementAdapterBinding
import com.lenovo.plugin.smarthome.aidl.DeviceInfo
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.utils.Logger
import com.alratec.ui3.activity.wholeHouse.EditLightingGroupActivity

class GroupDeviceManagementAdapter(
    val activity: EditLightingGroupActivity,
    val list: ArrayList<DeviceInfo>
) : RecyclerView.Adapter<GroupDeviceManagementAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: ItemGroupDeviceManagementAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(i:Int)
        {
            // The remove icon is shown and the add icon hidden; the exclude adapter does the
            // reverse on the same layout.
            binding.ivIconRight.visibility = View.VISIBLE
            // ivIconRightAdd is nullable in the binding, so the safe call skips it when the view
            // is absent from the inflated layout.
            binding.ivIconRightAdd?.setVisibility(View.GONE)
            val info = list[i]
            binding.tvName.text = info.name
            val type = DataPool.gadgetTypeById(info.type_id)
            // The icon URL comes from the gadget type looked up by the device's type_id, not from
            // the device itself.
            Glide.with(activity!!).load(type.thumbnail_url).into(binding.ivIcon)
        }

        fun bindClickListener(i:Int)
        {
            // The index given to the activity is the position at the time this row was last bound.
            binding.ivIconRight.setOnClickListener{onRemoveClick(i,this@GroupDeviceManagementAdapter,it)}
        }

        fun onRemoveClick(i : Int,adapter:GroupDeviceManagementAdapter,view: View?)
        {
            Logger.d("WholeHose Light position ------ $i")
            // The activity owns the move; this adapter only reports which position was tapped.
            adapter.activity?.moveToExcluded(i)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindData(position)
        holder.bindClickListener(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ItemGroupDeviceManagementAdapterBinding.bind(
                LayoutInflater.from(activity!!)
                    .inflate(R.layout.item_group_device_management_adapter, parent, false)
            )
        )
    }
}
