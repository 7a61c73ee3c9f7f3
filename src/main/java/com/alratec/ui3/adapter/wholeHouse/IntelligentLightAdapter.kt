/*
 * Shows light groups as rows with a name, icon, room and a status line counting lights that are
 * on, off and offline, plus a switch toggle. Binding draws from LightGroup getters. The click
 * listeners use the position captured at bind time to open the group through the activity or to
 * send a group switch command through GroupControlProxy. On a successful command, the group's
 * local switch flag flips and the row is rebound with notifyItemChanged. Error and success
 * callbacks both go back through activity.runOnUiThread before touching toasts or views.
 */
package com.alratec.ui3.adapter.wholeHouse

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemIntelligentLightingAdapterBinding
import com.lenovo.plugin.smarthome.aidl.GadgetInfo
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.response.LightGroup
import com.alratec.ui3.activity.wholeHouse.IntelligentLightingActivity
import com.alratec.utils.UIUtility
import com.alratec.utils.group.GroupControlProxy
import com.calverex.smart.sdk.api.IResultCallback

class IntelligentLightAdapter(
    private var activity: IntelligentLightingActivity,
    private var groups: ArrayList<LightGroup>
) : RecyclerView.Adapter<IntelligentLightAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return groups.size
    }

    /**
     * Both calls use the same position, so the text and the listeners always refer to the same
     * group.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindInfo(position);
        holder.bindListeners(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): MyViewHolder {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.item_intelligent_lighting_adapter, parent, false)
        val binding = ItemIntelligentLightingAdapterBinding.bind(view)
        return MyViewHolder(binding)
    }


    inner class MyViewHolder(val binding: ItemIntelligentLightingAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindInfo(position: Int) {
            val lightGroup = groups[position]
            binding.tvName.setText(lightGroup.getGroup_name())
            UIUtility.loadGadgetIconFallback(null, lightGroup.getGadget_type_id(), activity, binding.ivIcon)

            binding.tvRoomName.setText(lightGroup.getRoom_name())
            var strStatus = ""

            val turnon_count = lightGroup.getTurnon_count()
            val turnoff_count = lightGroup.getTurnoff_count()
            // Offline lights are derived rather than read: a group with 5 devices and 4 online
            // gives 1 offline.
            val offline_count = lightGroup.getDevice_count() - lightGroup.getOnline_count()
            if (turnon_count > 0) {
                strStatus += " | ${turnon_count}个开启"
            }
            if (turnoff_count > 0) {
                strStatus += " | ${turnoff_count}个关闭"
            }
            if (offline_count > 0) {
                strStatus += " | ${offline_count}个离线"
            }

            // Only nonzero counts are appended. For example, room Kitchen with 2 on, 0 off and 1
            // offline gives Kitchen | 2个开启 | 1个离线.
            val roomStr =  lightGroup.getRoom_name() + strStatus
            val spannableStr = SpannableStringBuilder(roomStr)
            val color = ForegroundColorSpan(
                activity.getResources().getColor(
                    R.color.color_FF8F6C,
                    null
                )
            )
            // roomStr begins with the room name, so indexOf returns 0 and the colour span covers
            // exactly the room name; an empty name gives an empty span at 0.
            var startIndex = roomStr.indexOf(lightGroup.getRoom_name())
            var endIndex = startIndex + lightGroup.getRoom_name().length
            spannableStr.setSpan(color, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvStatus.setText(spannableStr)

            // The sort handle follows the activity's long-press drag mode, so entering or leaving
            // that mode needs a rebind to update rows.
            if (activity.isLongPressDrag()) {
                binding.ivSort.setVisibility(View.VISIBLE)
            } else {
                binding.ivSort.setVisibility(View.GONE)
            }

            // The selected state of the switch icon mirrors the locally held switch_btn_status,
            // which onSuccess flips.
            binding.ivSwitch.setSelected(
                lightGroup.getSwitch_btn_status())
        }

        fun bindListeners(position: Int) {
            val lightGroup: LightGroup = groups[position]
            binding.root.setOnClickListener { v ->
                if (lightGroup.getDevice_count() > 0 && lightGroup.getGadget_ids() != null && lightGroup.getGadget_ids().size > 0) {
                    activity.onGroupClick(position)
                } else {
                    UIUtility.showToast("没有设备，无法操控")
                }
            }

           binding.ivSwitch.setOnClickListener { v ->
                toggleSwitch(position)
            }
        }

        /**
         * 更新开关状态
         */
        fun toggleSwitch(position: Int) {
            val lightGroup: LightGroup = groups[position]
            DataPool.gadgetTypeById(lightGroup.getGadget_type_id())
            // The action is the opposite of the current state: currently on gives 0, currently off
            // gives 1.
            val action: String = if (lightGroup.getSwitch_btn_status()) {
                0.toString()
            } else { // 1: ON, 0: OFF
                1.toString()
            }

            val onlineSwitch: MutableList<Boolean> =
                ArrayList()
            // Only gadgets found in DataPool and reported offline are collected; ids missing from
            // DataPool count as neither online nor offline.
            for (s in groups[position].getGadget_ids()) {
                val gadgetInfoByMac: GadgetInfo? = DataPool.gadgetInfoByMac(s)
                if (gadgetInfoByMac != null && !gadgetInfoByMac.isOnLineState()) {
                    onlineSwitch.add(gadgetInfoByMac.isOnLineState())
                }
            }
            // If every listed gadget is known and offline, for example 3 ids with 3 offline, the
            // command is skipped with a toast.
            if (onlineSwitch.size == groups.get(position).getGadget_ids().size) {
                UIUtility.showToast("设备全部离线，无法操控")
                return
            }

            // A second guard uses the group's own online_count, so both the per-gadget check and
            // this counter must allow the command.
            if (lightGroup.getOnline_count() > 0) {
            } else {
                UIUtility.showToast("设备全部离线，无法操控")
                return
            }

            // "0" != action turns the action into the target boolean: from on, action 0 sends
            // false; from off, action 1 sends true.
            GroupControlProxy.setGroupSwitch(
                groups.get(position)
                    .getTuya_group_id(), groups.get(position).getTuya_group_dp().getSwitch_action_id(), "0" != action,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        activity.runOnUiThread {
                            UIUtility.showToast("操作失败，请稍后重试")
                        }
                    }
                    override fun onSuccess() {
                        activity.runOnUiThread {
                            updateSwitchState(
                                lightGroup,
                                this@IntelligentLightAdapter,
                                position
                            )
                        }
                    }
                    private fun updateSwitchState(
                        lightGroup: LightGroup,
                        adapter: IntelligentLightAdapter,
                        position: Int
                    ) {
                        // Flips the cached flag instead of refetching the group, then redraws only
                        // this row.
                        lightGroup.setSwitch_btn_status(!lightGroup.getSwitch_btn_status())
                        adapter.notifyItemChanged(position)
                    }
                })
        }
    }

    companion object {
        const val onCode: String = "0"
        const val offCode: String = "1"
    }
}
