/*
 * Lists the devices chosen for a new light group, each with a thumbnail loaded by Glide and a
 * name. A delete icon on each row reports the row's index to
 * IntelligentLightAddGroupActivity.onDeleteClick. Binding is split into bindDevice for display and
 * bindDelete for the listener, and both are called with the same position on every bind.
 */
package com.alratec.ui3.adapter.wholeHouse

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.IntelligentlightAddGroupAdapterBinding
import com.lenovo.plugin.smarthome.aidl.GadgetInfo
import com.lenovo.plugin.smarthome.aidl.GadgetType
import com.alratec.communication.sdk.DataPool
import com.alratec.ui3.activity.wholeHouse.IntelligentLightAddGroupActivity

class IntelligentLightAddGroupAdapter(
    var activity: IntelligentLightAddGroupActivity,
    private var devices: ArrayList<GadgetInfo>
) : RecyclerView.Adapter<IntelligentLightAddGroupAdapter.DeviceViewHolder>() {

    var onItemClick: ((position:Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bindDevice(position)
        holder.bindDelete(position)
    }

    /**
     * The second parameter is the view type despite its name; every row uses
     * intelligentlight_add_group_adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, posotion: Int): DeviceViewHolder {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.intelligentlight_add_group_adapter, parent, false)
        val binding = IntelligentlightAddGroupAdapterBinding.bind(view)
        return DeviceViewHolder(binding)
    }

    inner class DeviceViewHolder(val binding: IntelligentlightAddGroupAdapterBinding) :
        RecyclerView.ViewHolder(binding.root ) {
        fun bindDevice(position: Int) {
            val info = devices[position]
            // The icon comes from the gadget type, looked up in DataPool by the device's type id,
            // rather than from the device itself.
            val fromCache: GadgetType = DataPool.gadgetTypeById(info.getGadgetTypeID())
            Glide.with(activity).load(fromCache.getThumbnail_url())
                .into(binding.ivIcon)
            // Concatenating with an empty string hands setText a String whatever the type of name.
            binding.tvDeviceName.setText("" + info.name)
        }
        
        fun bindDelete(position:Int){
            val info = devices[position]
            // The listener keeps the position from bind time, so after items are removed or moved
            // the rows must be rebound for the reported index to match the list.
            binding.ivDelete.setOnClickListener { v ->
                activity.onDeleteClick(position)
            }
        }


    }
}
