/*
 * Shows the devices that are not in the lighting group, using the same row layout as the
 * group-members list. It shows the add icon instead of the remove icon. The layout is shared, so
 * each bind hides ivIconRight and shows ivIconRightAdd. Otherwise a recycled view could keep the
 * other adapter's state. A tap on add logs the position and passes it to the activity's
 * moveToGroup. The activity owns list and moving devices into the group, so this adapter never
 * changes list itself.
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

class GroupDeviceManagementExcludeAdapter(
    val activity: EditLightingGroupActivity,
    val list: ArrayList<DeviceInfo>
) : RecyclerView.Adapter<GroupDeviceManagementExcludeAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: ItemGroupDeviceManagementAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Only forwards the tapped index; the activity performs the transfer and any refresh.
         */
        fun onAddClick(i:Int,adapter:GroupDeviceManagementExcludeAdapter,view: View?) {
            Logger.d("WholeHose Light position ------ $i")
            adapter.activity?.moveToGroup(i)
        }
        fun bindData(i:Int)
        {
            // The reverse of the group-members adapter: remove hidden, add shown.
            binding.ivIconRight.setVisibility(View.GONE)
            binding.ivIconRightAdd?.setVisibility(View.VISIBLE)
            val info = list[i]
            binding.tvName.text = info.name
            val type = DataPool.gadgetTypeById(info.type_id)
            // The icon is loaded from the thumbnail URL of the gadget type found by the device's
            // type_id.
            Glide.with(activity!!).load(type.thumbnail_url).into(binding.ivIcon)
        }
        fun bindClickListener(i:Int)
        {
            // The listener goes on the add icon through a safe call, so no listener is set when
            // that view is absent.
            binding.ivIconRightAdd?.setOnClickListener(View.OnClickListener {
                onAddClick(i,this@GroupDeviceManagementExcludeAdapter,it)
            })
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
