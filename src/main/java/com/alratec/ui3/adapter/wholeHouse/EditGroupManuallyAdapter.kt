/*
 * Lists light groups with the same row layout and lookups as the automatic list, but leaves the
 * device-name line empty. For each row, the gadget type is fetched from DataPool by the group's
 * type id. The type supplies the icon URL, which Glide loads, and the type name. Binding sets the
 * data first and then attaches the edit click. That click packs the group id, room name, type name
 * and group name into a Bundle and opens EditLightingGroupActivity through the hosting activity.
 */
package com.alratec.ui3.adapter.wholeHouse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.EditGroupManuallyAdapterBinding
import com.lenovo.plugin.smarthome.aidl.GadgetType
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.response.LightGroup
import com.alratec.communication.utils.Logger
import com.alratec.ui3.activity.wholeHouse.EditLightingGroupActivity
import com.alratec.ui3.activity.wholeHouse.IntelligentLightSettingActivity

class EditGroupManuallyAdapter(
    private var activity: IntelligentLightSettingActivity,
    private var list: ArrayList<LightGroup>
) : RecyclerView.Adapter<EditGroupManuallyAdapter.DeviceViewHolder>() {
    var clickListener: ((position: Int) -> Unit)? = null

    inner class DeviceViewHolder(bind: EditGroupManuallyAdapterBinding) :
        RecyclerView.ViewHolder(bind.root) {
        val binding: EditGroupManuallyAdapterBinding

        fun bindData(i: Int) {
            val group = list[i]
            binding.tvGroupName.text = group.getGroup_name()
            // The edit icon is set to gone on every bind, so recycled rows cannot carry over a
            // visible one.
            binding.ivEdit.visibility = View.GONE

            val type = DataPool.gadgetTypeById(group.getGadget_type_id())
            // Built the same way as in the automatic list, name followed by count and 个, although
            // the text set below is empty.
            val typeName = type.getName() + group.getDevice_count() + "个"
            Logger.d(
                "whole house device icon  --- " + group.getGadget_type_id()
                    .toString() + "   " + type.getThumbnail_url()
            )
            Glide.with(activity).load(type.getThumbnail_url())
                .into(binding.ivIcon)
            // Writes an empty string rather than skipping the call, so a reused row never keeps
            // earlier text.
            binding.tvDeviceName.setText("")
        }

        fun bindClickListener(i: Int) {
            // The group and its type are resolved once per bind and captured by the listener
            // below.
            val com = list!![i]
            val type = DataPool.gadgetTypeById(com.getGadget_type_id())
            binding.ivEdit.setOnClickListener{ onEditClick(com,type,this@EditGroupManuallyAdapter,it)}
        }

        /**
         * Reads the adapter's private activity through the adapter argument, since the holder is
         * inner and receives its own adapter.
         */
        fun onEditClick(com:LightGroup, type : GadgetType,adapter:EditGroupManuallyAdapter,view : View?)
        {
            val bundle = Bundle()
            bundle.putString("group_id", com.getGroup_id())
            bundle.putString("room_name", com.getRoom_name())
            bundle.putString("type_name", type.getName())
            bundle.putString("group_name", com.getGroup_name())

            adapter.activity.gotoActivity(EditLightingGroupActivity::class.java, bundle)
        }

        /**
         * Initializes the binding property from the constructor parameter.
         */
        init {
            this.binding = bind
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bindData(position)
        holder.bindClickListener(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return DeviceViewHolder(
            EditGroupManuallyAdapterBinding.bind(
                LayoutInflater.from(activity).inflate(
                    R.layout.edit_group_manually_adapter,
                    parent,
                    false
                )
            )
        )
    }
}
