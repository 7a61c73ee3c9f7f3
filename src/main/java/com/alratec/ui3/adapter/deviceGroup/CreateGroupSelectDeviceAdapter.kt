/*
 * Shows a grid of lights that can go into a new group, split into room header rows and device
 * rows. getItemViewType treats an entry with an empty gadget_id as a header.
 * onAttachedToRecyclerView uses the same test to make headers span two grid columns, and
 * onCreateViewHolder and onBindViewHolder use it to pick TitleHolder or DeviceHolder. Device rows
 * show online state, icon and the entry's isSelect flag. A tap on a device row passes its position
 * to the callback set through setClickCallback.
 */
package com.alratec.ui3.adapter.deviceGroup

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.lenovo.octopus.databinding.ItemCreateGroupSelectDeviceBinding
import com.lenovo.octopus.databinding.ItemCreateGroupSelectDeviceTitleBinding
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.response.GroupAvailableLightInfo
import com.alratec.utils.UIUtility

class CreateGroupSelectDeviceAdapter(context: Activity,list: ArrayList<GroupAvailableLightInfo>) :
    RecyclerView.Adapter<ViewHolder>() {
    lateinit var activity: Activity
    /**
     * Receives the adapter position of a tapped device row; until setClickCallback is called it is
     * null and taps do nothing.
     */
    private var clickCallback: ((pos: Int) -> Unit)? = null
    override fun getItemCount() = dataList.size
   

    // 1 表示 title , 0 表示 设备
    private val titleType = 1
    var deviceType = 0

    /**
     * Replaced in init by the very list instance passed to the constructor, not a copy, so entries
     * changed in that list show up on the next bind.
     */
    var dataList = arrayListOf<GroupAvailableLightInfo>()

    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        // TextUtils.isEmpty is true for both a null and an empty gadget_id, so either one makes
        // the entry a room header.
        return if (TextUtils.isEmpty(item.gadget_id)) {
            // 根据 item 的特定属性来判断类型
            titleType
        } else {
            // 其他类型
            deviceType
        }
    }

    fun setClickCallback(callback: (pos: Int) -> Unit) {
        clickCallback = callback
    }

    init {
        dataList = list
        activity = context
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Returning 2 for headers and 1 for devices means that, in a two-span grid, a
                    // header fills a whole row while devices sit two per row.
                    return if (getItemViewType(position) == titleType) 2 else 1
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {


        return if (viewType == titleType) {
            val itemBinding = ItemCreateGroupSelectDeviceTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )

            TitleHolder(itemBinding)
        } else {
            val itemBinding = ItemCreateGroupSelectDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            DeviceHolder(itemBinding)
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The casts hold because onCreateViewHolder chose the holder class through the same
        // getItemViewType test for this position.
        if (getItemViewType(position) == titleType) {
            (holder as TitleHolder).bindTitle(position)
        } else {
            (holder as DeviceHolder).apply {
                bindDevice(position)
                bindClickListener(position)
            }

        }

    }



    inner class TitleHolder(itemBinding: ItemCreateGroupSelectDeviceTitleBinding): ViewHolder(itemBinding.root) {

        val binding = itemBinding
        fun bindTitle(position: Int) {
            val device = dataList[position]
            binding.tvRoomName.text = device.room_name
        }

    }


    inner class DeviceHolder(itemBinding: ItemCreateGroupSelectDeviceBinding): ViewHolder(itemBinding.root) {
        val binding = itemBinding

        fun bindDevice(position: Int) {
            val device = dataList[position]
            binding.tvDeviceName.text = device.gadget_name ?: ""
            // Offline devices are drawn at half opacity and their selection icon is hidden, but
            // bindClickListener still attaches the tap handler.
            if (device.isOnLineState) {
                binding.tvDeviceName.alpha = 1f
                binding.clParent.alpha = 1f
                binding.ivSelect.visibility = View.VISIBLE
                binding.tvStatus.text = "在线"
            } else {
                binding.tvDeviceName.alpha = 0.5f
                binding.clParent.alpha = 0.5f
                binding.ivSelect.visibility = View.GONE
                binding.tvStatus.text = "离线"
            }

            // A null gadget_mac is looked up as an empty string; when no gadget info is found, the
            // icon view is left untouched.
            val info = DataPool.gadgetInfoByMac(device.gadget_mac ?: "")
            if (info != null) {
                UIUtility.loadGadgetIcon(info, info.gadgetTypeID, activity, binding.ivIcon)
            }

            // The selected state is applied even when the offline branch has hidden the icon.
            binding.ivSelect.isSelected = device.isSelect
        }

        fun bindClickListener(position: Int) {
            binding.root.setOnClickListener {
                // Reports the position the row was bound with.
                clickCallback?.invoke(position)
            }
        }
    }
}
