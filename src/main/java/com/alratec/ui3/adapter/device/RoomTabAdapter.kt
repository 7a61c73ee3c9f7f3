/*
 * Shows room names as selectable tabs, drawing the selected room in bold at full opacity and the
 * others at half opacity. Selection is held both in each RoomInfo's isSelect flag and in
 * selectedPosition. Tapping a different tab moves the selection and reports the new room.
 */
package com.alratec.ui3.adapter.device

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemRoomTabAdapterBinding
import com.alratec.communication.sdk3.response.RoomInfo
import java.util.ArrayList

class RoomTabAdapter(private var activity: Activity, private var roomList: ArrayList<RoomInfo>) :
    RecyclerView.Adapter<RoomTabAdapter.MyViewHolder>() {

    /**
     * Starts at 0, so the first room's isSelect flag is expected to match this before the first
     * tap.
     */
    var selectedPosition = 0
    private var itemClickListener: ((position: Int, roomId: String) -> Unit)? =
        null

    override fun getItemCount(): Int {
        return roomList.size
    }

    /**
     * 选择一个新的房间，此时上次的房间取消选择
     */
    private fun selectRoom(newPosition: Int) {
        // Tapping the already selected tab does nothing and does not call the listener.
        if (newPosition != selectedPosition) {
            //更新viewHolder
            roomList[selectedPosition].isSelect = false
            roomList[newPosition].isSelect = true
            // Both the old and new rows are rebound so their style follows the flags. For example,
            // moving from 0 to 2 rebinds rows 0 and 2, stores 2, then passes 2 and room 2's
            // room_id to the listener.
            notifyItemChanged(selectedPosition)
            notifyItemChanged(newPosition)
            selectedPosition = newPosition
        itemClickListener?.invoke(selectedPosition, roomList[selectedPosition].room_id)
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemRoomTabAdapterBinding.bind(
            LayoutInflater.from(activity)
                .inflate(R.layout.item_room_tab_adapter, parent, false)
        )
        return MyViewHolder(binding)
    }


    inner class MyViewHolder(val binding: ItemRoomTabAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val roomInfo = roomList[position]
            binding.mTvName.text = roomInfo.room_name
            binding.mTvName.alpha = if(roomInfo.isSelect) 1F else 0.5F
            binding.mTvName.typeface = if(roomInfo.isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            binding.root.setOnClickListener {
                selectRoom(position)
            }
        }
    }


    fun setOnItemClickListener(callBack: ((position: Int, roomId: String) -> Unit)) {
        itemClickListener = callBack
    }
}
