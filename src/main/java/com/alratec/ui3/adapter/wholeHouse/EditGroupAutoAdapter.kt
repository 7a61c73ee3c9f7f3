/*
 * Lists light groups, one row per group, showing the group name, the gadget type's icon and a line
 * made of the type name plus the group's device count. The icon URL and name are looked up through
 * DataPool by the group's gadget type id. The row's edit button, when tapped, puts the group's id,
 * room name, type name and group name in a Bundle. It then asks the hosting activity to open the
 * group-editing screen with that Bundle. Each row is bound in two steps, data first and then the
 * click listener, both from the same position in list.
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

class EditGroupAutoAdapter(
    private var activity: IntelligentLightSettingActivity,
    private var list: ArrayList<LightGroup>
) : RecyclerView.Adapter<EditGroupAutoAdapter.DeviceViewHolder>() {
    var clickListener: ((position: Int) -> Unit)? = null

    inner class DeviceViewHolder(bind: EditGroupManuallyAdapterBinding) :
        RecyclerView.ViewHolder(bind.root) {
        val binding: EditGroupManuallyAdapterBinding

        fun bindData(i: Int) {
            // The edit icon is hidden on every bind, so a recycled row never shows it.
            binding.ivEdit.visibility = View.GONE
            val group = list[i]
            binding.tvGroupName.text = group.getGroup_name()
            val type = DataPool.gadgetTypeById(group.getGadget_type_id())
            // The type name, the count and the character 个 are joined with no spaces. For example,
            // a type named Lamp with 3 devices gives "Lamp3个".
            val typeName = type.getName() + group.getDevice_count() + "个"
            Logger.d(
                "whole house device icon  --- " + group.getGadget_type_id()
                    .toString() + "   " + type.getThumbnail_url()
            )
            Glide.with(activity).load(type.getThumbnail_url())
                .into(binding.ivIcon)
            binding.tvDeviceName.setText(typeName)
        }

        fun bindClickListener(i: Int) {
            // The LightGroup and its GadgetType are resolved here at bind time, so the click
            // handler uses the values as they were when the row was bound.
            val com = list!![i]
            val type = DataPool.gadgetTypeById(com.getGadget_type_id())
            binding.ivEdit.setOnClickListener{ onEditClick(com,type,this@EditGroupAutoAdapter,it)}
        }

        /**
         * The four Bundle keys are the contract with EditLightingGroupActivity. The type name
         * comes from the resolved GadgetType, not from the group.
         */
        fun onEditClick(com:LightGroup, type : GadgetType,adapter:EditGroupAutoAdapter,view : View?)
        {
            val bundle = Bundle()
            bundle.putString("group_id", com.getGroup_id())
            bundle.putString("room_name", com.getRoom_name())
            bundle.putString("type_name", type.getName())
            bundle.putString("group_name", com.getGroup_name())

            // Navigation goes through the adapter's activity reference rather than the view's
            // context.
            adapter.activity.gotoActivity(EditLightingGroupActivity::class.java, bundle)
        }

        /**
         * Assigns the val binding declared above without an initializer; it runs during
         * construction, before any bind call.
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
                    parent, false
                )
            )
        )
    }
}
