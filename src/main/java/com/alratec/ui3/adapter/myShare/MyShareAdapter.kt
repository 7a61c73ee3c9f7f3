package com.alratec.ui3.adapter.myShare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.R
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.response.ShareDeviceInfo
import com.alratec.utils.UIUtility

/**
 * The user's own devices on the my-shares tab: picture, "name (room)" and how many users each is
 * shared with. A tap reports the row's position to the callback.
 */
class MyShareAdapter(
    private val devices: ArrayList<ShareDeviceInfo?>,
    private val activity: BaseActivity
) : RecyclerView.Adapter<MyShareAdapter.MyViewHolder>() {

    private var callback: ((Int) -> Unit)? = null

    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.share_rcy_item_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val device = devices[position] ?: return
        holder.name.text = "${device.gadget_name} (${device.room_name})"
        val members = device.member_user_id_list.size
        holder.message.text = if (members == 0) {
            activity.getString(R.string.no_share_tv)
        } else {
            activity.getString(R.string.share_to_tv) + members + activity.getString(R.string.good_friend_tv)
        }
        UIUtility.loadGadgetIcon(
            DataPool.gadgetInfoById(device.gadget_id), device.gadget_type_id, activity, holder.icon
        )
        holder.itemView.setOnClickListener { callback?.invoke(holder.adapterPosition) }
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.device_message_item_icon)
        val name: TextView = view.findViewById(R.id.device_message_item_name)
        val message: TextView = view.findViewById(R.id.device_message_item_message)
    }
}
