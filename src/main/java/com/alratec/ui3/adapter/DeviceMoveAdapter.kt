/*
 * Lists rooms by name with a selected marker and leaves the choosing to DeviceMoveActivity. A row
 * tap only calls activity.selectRoom with the row position. The marker is redrawn from each
 * RoomInfo's isSelect whenever a row is bound, so a pick shows only once the activity has updated
 * isSelect and notified the adapter.
 */
package com.alratec.ui3.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemDeviceMoveAdapterBinding
import com.alratec.communication.sdk3.response.RoomInfo
import com.alratec.ui3.activity.DeviceMoveActivity

class DeviceMoveAdapter(private val activity: DeviceMoveActivity, private val roomList: ArrayList<RoomInfo>, selectList: ArrayList<RoomInfo>) : RecyclerView.Adapter<DeviceMoveAdapter.MyViewHolder>(){

    override fun getItemCount(): Int {
        return roomList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindData(position)
        holder.setClickListener(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Views are inflated with the activity's inflater and are not attached to parent, since
        // RecyclerView attaches them itself.
        return MyViewHolder(ItemDeviceMoveAdapterBinding.bind(LayoutInflater.from(activity).inflate(R.layout.item_device_move_adapter, parent, false)))
    }

    inner class MyViewHolder(val binding: ItemDeviceMoveAdapterBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(position: Int){
            val mRoomInfo = roomList[position]
            binding.tvName.text = mRoomInfo.room_name
            binding.ivSelect.isSelected = mRoomInfo.isSelect
        }

        fun setClickListener(position: Int) {
            binding.root.setOnClickListener {
                activity.selectRoom(position)
            }
        }
    }


}
