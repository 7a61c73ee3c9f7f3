/*
 * Binds each DeviceInfo in deviceList to a device-control row, choosing gadget or hub binding by
 * the item's runtime type. Names, icons, room names, status text and type flags come from the item
 * and from DataPool lookups keyed by its type id. Every bind first resets the shared text and icon
 * views so a recycled row does not keep values from its previous item. It then applies the
 * selection mark and a click handler that reports the bind-time position. Hub room names are
 * resolved with the homeId given at construction.
 */
package com.alratec.ui3.adapter.device

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemDeviceControlBinding
import com.lenovo.plugin.smarthome.aidl.DeviceInfo
import com.lenovo.plugin.smarthome.aidl.GadgetInfo
import com.lenovo.plugin.smarthome.aidl.HubInfo
import com.alratec.activity.deviceControl.DeviceControlActivity
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.utils.StringUtils
import com.alratec.utils.UIUtility
import com.alratec.utils.UIUtils
import java.util.ArrayList

class DeviceControlAdapter(activity: BaseActivity, private var deviceList: ArrayList<DeviceInfo>, private var homeId: String) :
    RecyclerView.Adapter<DeviceControlAdapter.MyViewHolder>() {

    private var activity: Activity = activity

    /**
     * Receives the bind-time position of a tapped row; while null, taps are ignored.
     */
    private var clickListener: ((Int) -> Unit)? = null

    private var longClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemDeviceControlBinding.bind(LayoutInflater.from(activity).inflate(R.layout.item_device_control,parent, false))
            return MyViewHolder(binding)
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        clickListener = listener
    }

    fun setOnItemLongClickListener(listener: ((Int) -> Unit)?) {
        longClickListener = listener
    }


    inner class MyViewHolder(val binding: ItemDeviceControlBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val deviceInfo = deviceList[position]
            resetViews()
            // GadgetInfo is tested first; an item that is neither type keeps only the reset views,
            // the selection mark and the click handler.
            if (deviceInfo is GadgetInfo) {
                bindGadget(deviceInfo)
            }else if (deviceInfo is HubInfo){
                bindHub(deviceInfo)
            }
            (activity as? DeviceControlActivity)?.shakeView(binding.root,layoutPosition)
            binding.ivDeviceSelect.isSelected = deviceInfo.isSelect
            binding.root.setOnClickListener {
                clickListener?.invoke(position)
            }
        }

        /**
         * Clears only the views that both branches may set; tvRoomName is made visible again
         * because bindGadget can hide it.
         */
        private fun resetViews() {
            binding.tvDeviceName.text = ""
            binding.tvRoomName.text = ""
            binding.tvRoomName.visibility = View.VISIBLE
            binding.tvStatus.text = ""
            binding.ivShare.visibility = View.GONE
            binding.ivLink.visibility = View.GONE
            binding.ivBle.visibility = View.GONE
        }

        private fun bindHub(hubInfo: HubInfo) {
            val hubStatus = hubInfo.isStatus
            bindHubStatus(hubStatus, hubInfo)
            if (StringUtils.isBlank(hubInfo.name)) {
                binding.tvDeviceName.text = UIUtils.getString(R.string.gadget_of_hub_name)
            } else {
                binding.tvDeviceName.text = hubInfo.name
            }

            val gadgetType = DataPool.gadgetTypeById(hubInfo.type)
            val no_room = gadgetType?.no_room
            // The hub's room name is looked up only when its type's no_room is exactly "0"; a
            // missing type or any other value leaves the room text empty.
            if (no_room != null && no_room == "0") {
                val roomId = hubInfo.roomId
                val roomNameById = DataPool.getRoomNameById(homeId, roomId)
                binding.tvRoomName.text = roomNameById

            } else {
                binding.tvRoomName.text = ""
            }
            // The link icon appears only for types whose classIds is "0x0000", and its selected
            // state follows the hub's status flag.
            if (gadgetType?.classIds == "0x0000") {
                binding.ivLink.visibility = View.VISIBLE
                binding.ivLink.setSelected(hubStatus)
            } else {
                binding.ivLink.visibility = View.GONE
            }

            if (gadgetType?.connectType.equals("BLE",true)){
                binding.ivBle.visibility = View.VISIBLE
            }else{
                binding.ivBle.visibility = View.GONE
            }

            //image
            UIUtility.loadGadgetIconFallback(null, hubInfo.type, activity, binding.ivDeviceIcon)

        }

        private fun bindGadget(gadgetInfo: GadgetInfo) {
            val gadgetType = DataPool.gadgetTypeById(gadgetInfo.gadgetTypeID)
            //name
            val name = gadgetInfo.name
            // An empty gadget name falls back to the type's name.
            binding.tvDeviceName.text = if (TextUtils.isEmpty(name)) gadgetType?.name else name

            // When the type is unknown, the icon, status, room, share, link and BLE views stay as
            // resetViews left them.
            gadgetType?.also {
                UIUtility.loadGadgetIconFallback(gadgetInfo, gadgetType.id, activity, binding.ivDeviceIcon)

                bindStatus(gadgetInfo)

                // Unlike hubs, a gadget with a null or blank room name hides the room label
                // instead of showing empty text.
                if (gadgetInfo.room_name != null && !gadgetInfo.room_name.isBlank()) {
                    binding.tvRoomName.visibility = View.VISIBLE
                    binding.tvRoomName.text = gadgetInfo.room_name
                } else {
                    binding.tvRoomName.visibility = View.GONE
                }

                // isShare is compared as a string, so only the exact value "1" shows the share
                // icon.
                if (gadgetInfo.isShare == "1") {
                    binding.ivShare.visibility = View.VISIBLE
                } else {
                    binding.ivShare.visibility = View.GONE
                }
                if (gadgetType.classIds == "0x0000") {
                    binding.ivLink.visibility = View.VISIBLE
                    binding.ivLink.setSelected(gadgetInfo.isOnLineState)
                } else {
                    binding.ivLink.visibility = View.GONE
                }

                if (gadgetType.connectType.equals("BLE",true)){
                    binding.ivBle.visibility = View.VISIBLE
                }else{
                    binding.ivBle.visibility = View.GONE
                }
            }
        }

        private fun bindStatus(gadgetInfo: GadgetInfo) {
            val gtid = gadgetInfo.gadgetTypeID
            // Types that DataPool reports as BLE never show status text.
            if (DataPool.hasBLE(gtid)) {
                binding.tvStatus.text = ""
            } else {
                // The listed type ids also get no status text; any other type shows the offline
                // string when not online and otherwise keeps the empty text from resetViews.
                if (gtid != "506" && gtid != "507" && gtid != "508" && gtid != "509" && gtid != "530" && gtid != "531" && gtid != "532") {
                    if (!gadgetInfo.isOnLineState) {
                        binding.tvStatus.text = activity.getString(R.string.off_line)
                    }
                } else {
                    binding.tvStatus.text = ""
                }
            }
        }

        private fun bindHubCount(hubInfo: HubInfo) {
            val gadgetsOfHub = DataPool.gadgetsByHubId(hubInfo.id)
            // A null gadget list from DataPool counts as zero. For example, a hub with three
            // gadgets shows the count prefix, then 3, then the suffix string.
            var childCount = gadgetsOfHub?.size ?: 0
            binding.tvStatus.text =
                UIUtility.getString(R.string.gadget_of_hub_count) + childCount +
                        UIUtility.getString(R.string.gadget_of_hub_count_device)
        }

        private fun bindHubStatus(hubStatus: Boolean, hubInfo: HubInfo) {
            binding.tvStatus.visibility = View.VISIBLE
            binding.tvDeviceType.visibility = View.GONE
            binding.imgDividingLine.visibility = View.GONE
            bindHubCount(hubInfo)
            // An offline hub replaces the child count with the offline string, so the count shows
            // only while the hub is online.
            if (!hubStatus) {
                binding.tvStatus.text = activity.getString(R.string.off_line)
            }
        }

    }

}
