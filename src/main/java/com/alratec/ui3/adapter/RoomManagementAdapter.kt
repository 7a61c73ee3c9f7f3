/*
 * Shows the home's rooms as swipeable rows; swiping a row open reveals rename and delete actions.
 * Binding sets the room name and wires both actions. Rename goes through an input dialog into
 * renameRoom. Delete goes through a bottom popup on phones or a RemoveRoomDialog on tablets, and
 * both lead into deleteRoom. Each server callback switches to the UI thread before touching list
 * or notifying the adapter, and successful changes are posted on EventBus as MessageTrigger 130002
 * (rename) or 130003 (delete).
 */
package com.alratec.ui3.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.support.v7.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemRoomManagementAdapterBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.message.MessageTrigger
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.RoomProxy
import com.alratec.communication.sdk3.response.RoomInfo
import com.alratec.communication.utils.Logger
import com.alratec.ui3.activity.home.RoomManagementActivity
import com.alratec.utils.UIUtility
import com.alratec.views.alertDialog.AlertDialogInput
import com.alratec.views.alertDialog.RemoveRoomDialog
import com.alratec.views.popup.DeletePop
import org.greenrobot.eventbus.EventBus

/**
 * Rows read straight from list, and deleteRoom removes entries from this same list, so its
 * contents and the adapter's item count change together.
 */
class RoomManagementAdapter(val activity: BaseActivity, var list: ArrayList<RoomInfo>) : RecyclerSwipeAdapter<RoomManagementAdapter.MyViewHolder>() {

    /**
     * A new dialog is built on every rename request, and the positive-button handler reads its
     * text back through this field.
     */
    private var inputDialog: AlertDialogInput? = null
    /**
     * Built on the first phone delete and reused afterwards, so its isShowing state can block a
     * second popup.
     */
    private var deletePop: DeletePop? = null

    /**
     * Names the view in each row that the swipe item manager tracks as that row's SwipeLayout.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.mSwipe
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = list[position]
        holder.bindData(data, position)
        holder.bindSwipe(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.item_room_management_adapter, parent, false)
        return MyViewHolder(ItemRoomManagementAdapterBinding.bind(itemView))
    }

    inner class MyViewHolder(val binding: ItemRoomManagementAdapterBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(data: RoomInfo, position: Int) {
            binding.mTvName.text = data.room_name
        }

        fun bindSwipe(position: Int) {
            // Registers this row's SwipeLayout with the manager under its position, so open or
            // closed state follows the position rather than the recycled view.
            mItemManger.updateConvertView(binding.root, position)
            binding.mSwipe.addSwipeListener(swipeListener)
            binding.mTvReName.setOnClickListener {
                // Closes every open row before the dialog appears, so no action strip stays
                // revealed behind it.
                mItemManger.closeAllItems()
                showRenameDialog(position)
            }
            binding.mTvDelete.setOnClickListener {
                mItemManger.closeAllItems()

                // Phones get the bottom popup and tablets get a dialog, but both build the same
                // prompt text from the device count.
                if (!activity.isTablet) {
                    showDeletePopup(binding, position)
                } else {
                    val roomInfo = list[position]
                    val message: String
                    // The cast requires the host to be a RoomManagementActivity. A non-zero count
                    // only switches to the longer prompt that asks the user to move the devices
                    // out first.
                    val count = (activity as RoomManagementActivity).countDevicesInRoom(roomInfo.room_id)
                    message = if (count == 0) {
                        "是否移除“" + roomInfo.room_name + "”"
                    } else {
                        "是否移除“" + roomInfo.room_name + "”\n请将房间内设备移到其他房间后再删除房间"
                    }
                    RemoveRoomDialog(activity, message,position) {
                        deleteRoom(roomInfo, position)
                    }.show()
                }
            }
        }

    }

    /**
     * The new name is written into the RoomInfo before the request so the proxy call sends it, and
     * oldName is kept for rollback. Example: renaming "A" to "B" with response code 1000030 leaves
     * room_name as "A".
     */
    private fun renameRoom(position: Int, newName: String) {
        val roomInfo = list[position]
        val oldName = roomInfo.room_name
        roomInfo.room_name = newName
        RoomProxy.roomRename(roomInfo.home_id, roomInfo.room_id, roomInfo.room_name, roomInfo.icon, roomInfo.icon_data, object : HttpCallBack<String>() {
            override fun onResponse(t: String?, code: Int) {
                activity.runOnUiThread {
                    // Code 0 refreshes the row and posts 130002, and 1000030 shows the
                    // duplicate-name toast. Any other code shows a general failure toast. On
                    // failure the previous name is put back.
                    when (code) {
                        0 -> {
                            roomInfo.room_name = newName
                            // Only this row is redrawn because the list size does not change.
                            notifyItemChanged(position)
                            EventBus.getDefault().post(MessageTrigger(130002))
                        }

                        1000030 -> {
                            roomInfo.room_name = oldName
                            UIUtility.showToast(activity.getString(R.string.family_name_cannot_be_duplicate))
                        }

                        else -> {
                            roomInfo.room_name = oldName
                            UIUtility.showToast("重命名失败")
                        }
                    }
                }
            }
        })
    }

    /**
     * Success is judged by a non-empty response body t, not by code. Code is read only on failure,
     * to choose between the has-devices message and the generic failure message.
     */
    private fun deleteRoom(roomInfo: RoomInfo, position: Int) {
        RoomProxy.deleteRoom(roomInfo.room_id, object : HttpCallBack<String>() {
            override fun onResponse(t: String?, code: Int) {
                activity.runOnUiThread {
                    val result =
                        if (t.isNullOrEmpty().not()) {
                            // After the row is removed, a full refresh is used because every later
                            // row shifts up by one position.
                            list.removeAt(position)
                            notifyDataSetChanged()
                            // Listeners receive the removed room's id. The activity is also
                            // flagged as having changed data.
                            EventBus.getDefault().post(MessageTrigger(130003,roomInfo.room_id))
                            (activity as RoomManagementActivity).setDataChanged(true)
                            activity.getString(R.string.delete_success)
                        } else {
                            if (code == 1000010) {
                                activity.getString(R.string.remove_room_fail_has_device)
                            } else {
                                activity.getString(R.string.delete_fail)
                            }
                        }
                    UIUtility.showToast(result)
                }
            }
        })
    }

    private fun showDeletePopup(binding: ItemRoomManagementAdapterBinding, position: Int) {
        val roomInfo = list[position]
        if (deletePop == null) {
            deletePop = DeletePop(activity)
        }
        // A second tap while the popup is already up does nothing.
        if (deletePop!!.isShowing) {
            return
        }

        val message: String
        val count = (activity as RoomManagementActivity).countDevicesInRoom(roomInfo.room_id)
        Logger.d("deleteRoomTips --- $position --- "+roomInfo.room_name)
        if (count == 0) {
            message = "是否移除“" + roomInfo.room_name + "”"
        } else {
            message = "是否移除“" + roomInfo.room_name + "”\n请将房间内设备移到其他房间后再删除房间"
        }
        deletePop!!.setTitle(message)


        deletePop!!.showAtLocation(binding.root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        deletePop!!.setWindowAlpha(0.7f)
        // Both click listeners are set again on every show, so the roomInfo and position they
        // capture belong to the row that was just tapped.
        deletePop!!.deleteView.setOnClickListener {
            deletePop!!.dismiss()
            deleteRoom(roomInfo, position)
        }
        deletePop!!.cancelView.setOnClickListener {
            deletePop!!.dismiss()
        }
    }

    /**
     * The dialog is shown immediately with the current room name prefilled for editing.
     */
    private fun showRenameDialog(position: Int) {
        val roomInfo = list[position]
        inputDialog = AlertDialogInput(activity).build()?.apply {
            setTitle(activity.getString(R.string.room_rename_title))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setNegativeButton("取消") {}
            setPositiveButton("确定") {
                // Trims every character at or below a space. Whitespace-only input therefore
                // becomes empty and gets the toast instead of a rename request.
                val name = inputDialog!!.editText.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(name)) {
                    inputDialog!!.hideKeyboard()
                    inputDialog!!.dialog.dismiss()
                    renameRoom(position, name)
                }else{
                    UIUtility.showToast("名称不能为空")
                }
            }
            editText.setText(roomInfo.room_name)
            // The caret goes to the end of the name but no further than index 10. For a
            // 14-character name it lands after the tenth character, and for a 6-character name it
            // lands at 6.
            if (roomInfo.room_name.length > 10) {
                editText.setSelection(10)
            } else {
                editText.setSelection(roomInfo.room_name.length)
            }
            show()
        }
    }

    // Keeps only one item swiped open at a time
    private val swipeListener: SwipeLayout.SwipeListener = object : SwipeLayout.SwipeListener {
        override fun onStartOpen(layout: SwipeLayout?) {
            Logger.d("RoomAdapter", "onStartOpen --- ")
            mItemManger.closeAllExcept(layout)
        }

        override fun onOpen(layout: SwipeLayout?) {
            Logger.d("RoomAdapter", "onOpen --- ")
        }

        override fun onStartClose(layout: SwipeLayout?) {
            Logger.d("RoomAdapter", "onStartClose --- ")
        }

        override fun onClose(layout: SwipeLayout?) {
            Logger.d("RoomAdapter", "onClose --- ")
        }

        override fun onUpdate(layout: SwipeLayout?, leftEdge: Int, topEdge: Int) {
            Logger.d("RoomAdapter", "onUpdate --- ")
        }

        override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {
            Logger.d("RoomAdapter", "onHandRelease --- ")
        }

    }
}
