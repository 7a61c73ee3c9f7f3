/*
 * Shows a list of devices, each row with its name, an icon loaded by Glide from the thumbnail URL
 * of the device's gadget type, and a right-hand icon that marks the row as selected. The selection
 * state is kept in selectList, which runs alongside list by position. Binding reads both lists at
 * the same index, and a tap flips that row's flag and redraws the row.
 */
package com.alratec.ui3.adapter.wholeHouse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemAddGroupDeviceManagementAdapterBinding
import com.lenovo.plugin.smarthome.aidl.DeviceInfo
import com.alratec.communication.sdk.DataPool
import com.alratec.ui3.activity.wholeHouse.EditLightingGroupAddDeviceActivity

/**
 * Open so it can be subclassed; both lists are held by reference, so changes made here are visible
 * to whoever passed them in.
 */
open class AddGroupDeviceAdapter(
    var activity: EditLightingGroupAddDeviceActivity,
    var list: ArrayList<DeviceInfo>,
    val selectList: ArrayList<Boolean>
) : RecyclerView.Adapter<AddGroupDeviceAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: ItemAddGroupDeviceManagementAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(i: Int) {
            val info = list[i]
            binding.tvName.text = info.name
            // selectList must be at least as long as list, since every bound position indexes it
            // too.
            binding.ivIconRight.isSelected = selectList[i]
            val type = DataPool.gadgetTypeById(info.type_id)
            Glide.with(activity!!).load(type.thumbnail_url).into(binding.ivIcon)
        }

        fun bindClickListener(i: Int) {
            // The position is captured when the row is bound; the tap uses that index.
            binding.ivIconRight.setOnClickListener { onSelectClick(this@AddGroupDeviceAdapter,i, it) }
        }

        fun onSelectClick(
            adapter: AddGroupDeviceAdapter,
            i: Int,
            view: View?
        ) {
            // Toggles the flag in the shared selectList itself; no copy is made. For example,
            // false becomes true on the first tap and back to false on the second.
            adapter.selectList[i] = !adapter.selectList[i]
            // Redraws only row i, so bindData runs again and sets isSelected from the new flag.
            adapter.notifyItemRangeChanged(i, 1)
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
            ItemAddGroupDeviceManagementAdapterBinding.bind(
                LayoutInflater.from(activity!!)
                    .inflate(R.layout.item_add_group_device_management_adapter, parent, false)
            )
        )
    }
}
