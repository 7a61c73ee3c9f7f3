/*
 * Shows a home's light groups as a RecyclerView and sends lighting commands from the rows. Each
 * LightGroup's flags choose one of three rows: a whole-house switch row, an add-group row that
 * opens group creation, or a group card. A group card shows its name, icon, room and device
 * counts, and on tablets also a brightness slider and online or on styling. Switch taps go to
 * GroupControlProxy.setGroupSwitch, brightness goes to WholeHouseProxy, and the whole-house switch
 * covers every light in the current home. Click listeners read the shared list by the position
 * captured at bind time, so the list should only change together with a notify call.
 */
package com.alratec.ui3.adapter.wholeHouse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.recyclerview.widget.RecyclerView

import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemGeneralSwitchBinding
import com.lenovo.octopus.databinding.ItemWholeHouseLightAdapterBinding
import com.lenovo.octopus.databinding.ItemWholeHouseLightAddGroupBinding
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.WholeHouseProxy
import com.alratec.communication.sdk3.response.LightGroup
import com.alratec.communication.utils.Logger
import com.alratec.ui3.activity.deviceGroup.CreateGroupSelectGatewayActivity
import com.alratec.ui3.fragment.HomeFragment
import com.alratec.utils.UIUtility
import com.alratec.utils.group.GroupControlProxy
import com.tencent.mmkv.MMKV

/**
 * The host fragment supplies the context, launches activities and opens a group's detail view. The
 * list is kept by reference and read by index from every listener.
 */
class WholeHouseLightingAdapter(
    private val activity: HomeFragment,
    private val list: ArrayList<LightGroup>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction. Only tablet layouts contain views such as seekbar, lightValue,
     * tvOpen and tvClose, so the binding exposes them as nullable and the code reaches them
     * through safe calls.
     */
    private val isTablet: Boolean = activity.resources.getBoolean(R.bool.isTablet)

    companion object {
        const val SWITCH_OFF = "0"
        const val SWITCH_ON = "1"
        // The view-type values are returned by getItemViewType and matched in both
        // onCreateViewHolder and onBindViewHolder, so all three places must agree on them.
        const val VIEW_TYPE_GENERAL_SWITCH = 0
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_ADD_GROUP = 2
        const val STATE_OFF = "0"
        const val STATE_ON = "1"
    }

    /**
     * The status is sent unchanged for scope "all" of the current home. The reply only shows a
     * toast, and no row is refreshed here.
     */
    fun switchAllLight(status: Boolean) {
        //所有照明全开或关,
        WholeHouseProxy.wholeHouseLightSwitch(
            DataPool.getCurrentHomeId(),
            "all",
            status,
            object : HttpCallBack<String>() {
                override fun onResponse(data: String?, errorCode: Int) {
                    if (errorCode == 0) {
                        UIUtility.showToast("操作成功")
                    } else {
                        UIUtility.showToast("操作失败")
                    }
                }
            })
    }

    override fun getItemCount() = list.size

    /**
     * isGeneralSwitch is checked before isAddGroupType, so a group with both flags set renders as
     * the general switch row.
     */
    override fun getItemViewType(position: Int): Int {
        val group = list[position]
        return when {
            group.isGeneralSwitch -> VIEW_TYPE_GENERAL_SWITCH
            group.isAddGroupType -> VIEW_TYPE_ADD_GROUP
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // This row is inflated without a parent, so the layout params on its root view are not
            // applied. Card rows use the fragment's host context rather than the parent's context.
            VIEW_TYPE_GENERAL_SWITCH -> GeneralSwitchHolder(
                ItemGeneralSwitchBinding.inflate(LayoutInflater.from(parent.context))
            )

            VIEW_TYPE_ADD_GROUP -> AddGroupHolder(
                ItemWholeHouseLightAddGroupBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_whole_house_light_add_group, parent, false
                    )
                )
            )

            else -> MyViewHolder(
                ItemWholeHouseLightAdapterBinding.bind(
                    LayoutInflater.from(activity.getHostContext()).inflate(
                        R.layout.item_whole_house_light_adapter,
                        parent,
                        false
                    )
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is worked out again from the position. Each cast relies on
        // onCreateViewHolder having built the matching holder for that type.
        when (getItemViewType(position)) {
            VIEW_TYPE_GENERAL_SWITCH -> {
                (holder as GeneralSwitchHolder).bind(position)
            }

            VIEW_TYPE_ITEM -> {
                val viewHolder = holder as MyViewHolder
                viewHolder.bindData(position)
                viewHolder.bindListeners(position)
            }

            VIEW_TYPE_ADD_GROUP -> {
                (holder as AddGroupHolder).bind(position)
            }
        }
    }

    inner class GeneralSwitchHolder(val binding: ItemGeneralSwitchBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val group = list[position]
            // The listener captures the flag at bind time. A later change to isTurnOnHolder only
            // takes effect after a rebind.
            binding.root.setOnClickListener { onItemClick(group.isTurnOnHolder) }
            binding.image.setBackgroundResource(
                if (group.isTurnOnHolder) R.drawable.hd_turn_on else R.drawable.hd_turn_off
            )
        }

        fun onItemClick(isTurnOn: Boolean) {
            switchAllLight(isTurnOn)
        }
    }

    inner class AddGroupHolder(val binding: ItemWholeHouseLightAddGroupBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            binding.root.setOnClickListener {
                // Opens the gateway-selection step of group creation with no extras.
                activity.launchActivity(CreateGroupSelectGatewayActivity::class.java, null)
            }
        }
    }

    inner class MyViewHolder(val binding: ItemWholeHouseLightAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(position: Int) {
            val group = list[position]
            binding.tvName.text = group.group_name

            UIUtility.loadGadgetIconFallback(
                null,
                group.gadget_type_id,
                activity.getHostContext(),
                binding.ivIcon
            )

            val turnOnCount = group.turnon_count
            val turnOffCount = group.turnoff_count
            // For example, turnon 3, turnoff 0, device_count 5 and online_count 4 give the text "
            // | 开启3个 | 离线1个". Counts that are zero are left out.
            val offlineCount = group.device_count - group.online_count

            var deviceDesc = ""
            if (turnOnCount > 0) deviceDesc += " | 开启${turnOnCount}个"
            if (turnOffCount > 0) deviceDesc += " | 关闭${turnOffCount}个"
            if (offlineCount > 0) deviceDesc += " | 离线${offlineCount}个"

            binding.htvRoomName?.setTextDesc(group.room_name, deviceDesc)
            binding.ivSwitch.isSelected = group.switch_btn_status

            // The phone layout ends here. Everything below needs the tablet-only views.
            if(!isTablet) {
                return
            }

            // The group counts as online when at least one of its devices is online.
            val isOnline = group.online_count > 0

            binding.root.setBackgroundResource(
                if (isOnline) R.drawable.hd_card_on else R.drawable.hd_card_off
            )
            binding.seekbar?.isEnabled = isOnline && group.switch_btn_status
            binding.lightValue?.isEnabled = isOnline && group.switch_btn_status
            binding.ivIcon.isEnabled = isOnline
            binding.ivIcon.isSelected = group.switch_btn_status

            // light_value is stored at ten times the slider scale. For example, 555 becomes
            // progress 55 and the label "55%", because the division is integer division.
            val lightValue = group.light_value / 10
            binding.lightValue?.text = "$lightValue%"
            binding.seekbar?.progress = lightValue

            // The label is chosen in order: offline overrides 关闭, and 关闭 overrides the percentage.
            if (!group.switch_btn_status) {
                binding.lightValue?.text = "关闭"
            }

            if (!isOnline) {
                binding.lightValue?.text = "离线"
            }

            // The overlay is shown while the slider is disabled. Setting a listener, even an empty
            // one, makes the overlay clickable, so taps on it stop there instead of reaching the
            // card.
            binding.ivSeekbar?.visibility = if (isOnline && group.switch_btn_status) View.GONE else View.VISIBLE
            binding.ivSeekbar?.setOnClickListener { _ -> }

            binding.seekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The minimum is 1%. Dragging to 0 snaps the slider back to 1, so release
                    // sends 10.
                    if (progress <= 1) {
                        seekBar?.progress = 1
                        binding.lightValue?.text = "1%"
                    } else {
                        binding.lightValue?.text = "$progress%"
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // A command is sent only on release, not while dragging. It uses the position
                    // captured when the row was bound.
                    changeLightValue(seekBar?.progress ?: 0, position)
                }
            })
        }

        private fun changeLightValue(progress: Int, position: Int) {
            // Reverses the scale used in bindData. For example, progress 55 is sent as 550.
            val brightness = progress * 10
            Logger.d("changeLightValue ------ $brightness")

            val group = list[position]
            val mmkv = MMKV.defaultMMKV()!!
            // The user id comes from the default MMKV store. If the key is missing, an empty id is
            // sent.
            val userId = mmkv.decodeString("user_id") ?: ""

            val gadgetType = DataPool.gadgetTypeById(group.gadget_type_id)

            // Only groups that are not PLC groups get a brightness command. For PLC groups,
            // releasing the slider sends nothing.
            if (!group.is_plc) {
                WholeHouseProxy.smartAllHomeLightExecuteGroup(
                    list[position].group_id,
                    userId,
                    gadgetType.classIds,
                    "0x0002001c",
                    arrayListOf(brightness.toString()),
                    object : HttpCallBack<String>() {
                        override fun onResponse(s: String?, errorCode: Int) {
                            if (errorCode != 0) {
                                try {
                                    // On failure the row is rebound from the list entry, which was
                                    // never updated, so the slider jumps back to the stored
                                    // brightness. The toast appends the server text.
                                    notifyItemChanged(position)
                                    UIUtility.showToast("调节亮度失败，" + s)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })
            }
        }

        fun bindListeners(position: Int) {
            // These buttons exist only in some layouts. A tap sends a fixed on or off state
            // instead of toggling.
            binding.tvOpen?.setOnClickListener { controlGroup(position, SWITCH_ON) }
            binding.tvClose?.setOnClickListener { controlGroup(position, SWITCH_OFF) }
            binding.ivSwitch.setOnClickListener { toggleSwitch(position) }
            // Tapping anywhere else on the card opens the group detail for this position.
            binding.root.setOnClickListener {
                val group = list[position]
                activity.openGroupGadget(position)
            }

            if(!isTablet) {
                return
            }

            // On tablets, tapping the icon toggles the same way the switch does.
            binding.ivIcon.setOnClickListener { toggleSwitch(position) }
        }

        /**
         * Inverts the group's current switch_btn_status. For example, a group that is on becomes
         * SWITCH_OFF, which passes false to setGroupSwitch.
         */
        fun toggleSwitch(position: Int) {
            val group = list[position]
            val gadgetType = DataPool.gadgetTypeById(group.gadget_type_id)

            // 获取开关状态
            val switchStatus = if (group.switch_btn_status) SWITCH_OFF else SWITCH_ON

            // 检查所有设备是否都已离线
            val allOfflineLabel = arrayListOf<Boolean>()
            // Only ids that DataPool knows and reports as offline are counted. With ids [a, b, c]
            // all known and offline, the command is blocked. If one id is unknown, this check
            // passes and the online_count test decides. An empty gadget_ids list gives 0 == 0 and
            // is also blocked.
            list[position].gadget_ids.forEach { devid ->
                DataPool.gadgetInfoByMac(devid)?.let { deviceInfo ->
                    if (!deviceInfo.isOnLineState) {
                        allOfflineLabel.add(deviceInfo.isOnLineState)
                    }
                }
            }

            // 如果所有设备都离线，显示提示信息并返回
            if (allOfflineLabel.size == list[position].gadget_ids.size) {
                UIUtility.showToast("设备全部离线，无法操控")
                return
            }

            // 如果没有在线设备，显示提示信息并返回
            if (group.online_count <= 0) {
                UIUtility.showToast("设备全部离线，无法操控")
                return
            }

            // The action id comes from the group's tuya_group_dp, and the group is addressed by
            // tuya_group_id rather than group_id.
            val switch_action_id = group.tuya_group_dp.switch_action_id
            // The callback is null, so success and failure are silent here. The card changes only
            // when the list is updated and rebound elsewhere.
            GroupControlProxy.setGroupSwitch(
                list[position].tuya_group_id,  // 使用群组的ID作为devid
                switch_action_id,
                SWITCH_OFF != switchStatus,
                null
            )
        }

        /**
         * Runs the same offline checks as toggleSwitch, but the caller chooses the target state.
         * SWITCH_ON ("1") maps to true.
         */
        fun controlGroup(position: Int, switchStatus: String) {
            val group = list[position]
            val gadgetType = DataPool.gadgetTypeById(group.gadget_type_id)

            // 检查所有设备是否都已离线
            val allOfflineLabel = arrayListOf<Boolean>()
            list[position].gadget_ids.forEach { devid ->
                DataPool.gadgetInfoByMac(devid)?.let { deviceInfo ->
                    if (!deviceInfo.isOnLineState) {
                        allOfflineLabel.add(deviceInfo.isOnLineState)
                    }
                }
            }

            // 如果所有设备都离线，显示提示信息并返回
            if (allOfflineLabel.size == list[position].gadget_ids.size) {
                UIUtility.showToast("设备全部离线，无法操控")
                return
            }

            if (group.online_count <= 0) {
                UIUtility.showToast("设备全部离线，无法操控")
                return
            }

            val switch_action_id = group.tuya_group_dp.switch_action_id
            GroupControlProxy.setGroupSwitch(
                list[position].tuya_group_id,  // 使用群组的ID作为devid
                switch_action_id,
                SWITCH_OFF != switchStatus,
                null
            )

        }
    }
}
