/*
 * Shows one row per MAC address in the given list, each with an icon and a name. Each row resolves
 * its MAC through DataPool.gadgetInfoByMac. When a gadget is found, the row shows its icon and its
 * name. When none is found, it shows the MAC itself and clears the icon. Rows have no click
 * handling.
 */
package com.alratec.ui3.adapter.deviceGroup

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.lenovo.octopus.databinding.ItemGroupDeviceFailureBinding
import com.alratec.communication.sdk.DataPool
import com.alratec.utils.UIUtility

class GroupDeviceFailure(context: Activity,dataList: ArrayList<String>) :
    RecyclerView.Adapter<GroupDeviceFailure.MyViewHolder>() {
    lateinit var activity: Activity
    var macList = arrayListOf<String>()


    override fun getItemCount(): Int {
        return macList.size
    }



    init {
        activity = context
        // Keeps the caller's list instance rather than a copy, so the item count follows whatever
        // that list holds at the time.
        this.macList = dataList

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindFailure(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemBinding = ItemGroupDeviceFailureBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return MyViewHolder(itemBinding)
    }

    inner class MyViewHolder(itemBinding: ItemGroupDeviceFailureBinding) :
        ViewHolder(itemBinding.root) {

        val binding = itemBinding
        fun bindFailure(position: Int) {
            val deviceMac = macList[position]
            val gadgetInfo = DataPool.gadgetInfoByMac(deviceMac)
            // When the MAC matches no known gadget, the row shows the MAC with no icon.
            if (gadgetInfo == null) {
               binding.ivIcon.setImageDrawable(null)
               binding.tvDeviceName.text = deviceMac
               // Returning early skips the icon loader, which is given the gadget info and its
               // type ID and so needs a match.
               return
            }
            UIUtility.loadGadgetIcon(gadgetInfo, gadgetInfo.gadgetTypeID, activity, binding.ivIcon)
            // Once a match exists, the row shows the gadget's name instead of the MAC.
            binding.tvDeviceName.text = gadgetInfo.name
        }
    }





}
