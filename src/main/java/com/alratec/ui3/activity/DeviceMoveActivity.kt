/*
 * Lets the user pick one room in one of their own homes and posts that choice over EventBus. The
 * list of homes comes from HomeProxy.queryHome, keeping only the homes whose master is the current
 * user. The first such home becomes current unless one is already chosen. Rooms are rebuilt from
 * the current home's room_list into the list shared with the adapter, and selectedIndex and
 * selectedRoom track a single selection. Creating a room reloads the homes so the new room
 * appears. A MessageTrigger with type2 13004 closes the screen.
 */
package com.alratec.ui3.activity

import android.os.Bundle
import android.text.TextUtils
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ActivityDeviceMoveBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.message.MessageTrigger
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.HomeProxy
import com.alratec.communication.sdk3.proxy.RoomProxy
import com.alratec.communication.sdk3.response.HomeInfo
import com.alratec.communication.sdk3.response.HomeInfo3
import com.alratec.communication.sdk3.response.RoomInfo
import com.alratec.ui3.adapter.DeviceMoveAdapter
import com.alratec.utils.MyLinearLayoutManager
import com.alratec.utils.PopupUtils
import com.alratec.utils.UIUtility
import com.alratec.views.alertDialog.AlertDialogInput
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceMoveActivity : BaseActivity() {

    lateinit var bind: ActivityDeviceMoveBinding
    private var adapter: DeviceMoveAdapter? = null
    /**
     * Position in rooms of the highlighted row, or -1 when none; selectRoom uses it to clear the
     * previous row.
     */
    private var selectedIndex = -1
    /**
     * Kept across list rebuilds so requestRoomData can mark the same room_id again in the fresh
     * objects.
     */
    private var selectedRoom: RoomInfo? = null

    private val popupUtils = PopupUtils()

    /**
     * An empty string means no home has been chosen yet, which makes loadHomesList fall back to
     * the first owned home.
     */
    private var currentHomeId: String = ""
    private var currentHome: HomeInfo? = null
    private val homes = ArrayList<HomeInfo>()
    private val rooms = ArrayList<RoomInfo>()
    private val filteredRooms = ArrayList<RoomInfo>()

    private var renameDialog: AlertDialogInput? = null

    override fun initView(savedInstanceState: Bundle?) {
        bind = ActivityDeviceMoveBinding.inflate(layoutInflater)
        setContentView(bind.root)

        // Registration is needed for handleEvents to receive events and is undone in onDestroy.
        EventBus.getDefault().register(this)

        initAdapter()
    }

    private fun initAdapter() {
        bind.rcv.layoutManager = MyLinearLayoutManager(this)

        // The adapter holds these same list instances, so refilling rooms in requestRoomData
        // changes what it shows once it is notified.
        adapter = DeviceMoveAdapter(this, rooms, filteredRooms)
        bind.rcv.adapter = adapter

        initListener()

        loadHomesList()
    }

    private fun initListener() {
        bind.tvName.setOnClickListener { showHomeList() }
        bind.ivBack.setOnClickListener { finish() }
        bind.tvCommit.setOnClickListener { commitSelectedRoom() }
        bind.clAddRoom.setOnClickListener { showRenameDialog() }
    }

    private fun loadHomesList() {
        // The list stays empty until the query answers; on an error or a null result it stays
        // empty and the room list is not rebuilt.
        homes.clear()

        HomeProxy.queryHome(object : HttpCallBack<HomeInfo3>() {
            override fun onResponse(t: HomeInfo3?, errorCode: Int) {
                if (errorCode == 0 && t != null) {
                    for (home in t.homes) {
                        // Homes owned by other users are dropped, so they can never be chosen or
                        // committed.
                        if (home.master == DataPool.getUserId()) {
                            homes.add(home)

                            // The current home is looked up again by id in the fresh results, so
                            // after createRoom it points at the new HomeInfo whose room_list
                            // includes the added room.
                            if (currentHomeId != "") {
                                if (currentHomeId == home.home_id) {
                                    currentHome = home
                                }
                            }
                        }
                    }

                    // Example: owned homes A and B with no prior choice, so A becomes current.
                    // With no owned homes, currentHome stays null and the room list comes out
                    // empty.
                    if (currentHomeId == "" && homes.isNotEmpty()) {
                        currentHome = homes[0]
                        currentHomeId = homes[0].home_id
                    }

                    // Both calls post their view work through runOnUiThread, so they work on
                    // whichever thread delivers this callback.
                    updateHomeNameOnUi()

                    requestRoomData()
                }
            }
        })
    }

    private fun showHomeList() {
        popupUtils.showHomeListAdaptive(
            mActivity,
            homes,
            bind.tvName,
            {},
            { position ->
                val home = homes[position]
                val homeId = home.home_id
                // Tapping the home that is already current does nothing. Switching clears the
                // selection, so a room from the previous home cannot be committed.
                if (currentHomeId != homeId) {
                    currentHomeId = homeId
                    currentHome = home
                    selectedIndex = -1
                    selectedRoom = null
                    updateHomeNameOnUi()

                    requestRoomData()
                }
            }, false
        )
    }

    private fun updateHomeNameOnUi() {
        runOnUiThread {
            bind.tvName.text = currentHome?.home_name
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        popupUtils.dismissPopup()
    }

    fun selectRoom(position: Int) {
        // A repeat tap on the highlighted row is ignored.
        if (selectedIndex == position) {
            return
        }

        val room = rooms[position]
        room.isSelect = true
        adapter?.notifyItemChanged(position)

        selectedRoom = room

        // The size check skips clearing when the old position no longer exists in a rebuilt,
        // shorter list.
        if (selectedIndex != -1) {
            if (selectedIndex < rooms.size) {
                rooms[selectedIndex].isSelect = false
                adapter?.notifyItemChanged(selectedIndex)
            }
        }

        selectedIndex = position
    }

    private fun requestRoomData() {
        // Rebuilds from the room_list already held in currentHome; no request is made here.
        rooms.clear()
        filteredRooms.clear()

        if (currentHome != null) {
            val roomList: List<RoomInfo> = currentHome!!.room_list
            for (room in roomList) {
                room.isSelect = false
                // Example: if room_id "r2" was selected before a reload, the new object with
                // room_id "r2" is marked again.
                if (selectedRoom != null) {
                    if (selectedRoom?.room_id == room.room_id) {
                        room.isSelect = true
                    }
                }
                rooms.add(room)
            }
        }

        runOnUiThread {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun showRenameDialog() {
        renameDialog = AlertDialogInput(this).build()
            .setTitle(getString(R.string.room_rename_title))
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setNegativeButton("取消") { }
            .setPositiveButton("确定") { _ ->
                val name = renameDialog!!.editText.text.toString().trim { it <= ' ' }

                // The input is trimmed of characters up to and including a space, so a name of
                // only spaces counts as empty and the dialog stays open.
                if (!TextUtils.isEmpty(name)) {
                    renameDialog!!.hideKeyboard()

                    renameDialog!!.dialog.dismiss()
                    createRoom(name)
                } else {
                    UIUtility.showToast("名称不能为空")
                }
            }

        renameDialog?.show()
    }

    /**
     * The home id passed is currentHomeId, so the room goes into the home shown in tvName. The
     * other two arguments are sent as empty strings.
     */
    private fun createRoom(name: String) {
        RoomProxy.roomCreate(
            currentHomeId,
            name,
            "",
            "",
            object : HttpCallBack<String>() {
                override fun onResponse(t: String?, errorCode: Int) {
                    if (errorCode == 0) {
                        // A success reloads the homes instead of adding the room locally, because
                        // the room list is only ever built from the server's room_list.
                        loadHomesList()

                        UIUtility.showToast(getString(R.string.operation_success))
                    } else if (errorCode == 1000030) {
                        UIUtility.showToast(getString(R.string.family_name_cannot_be_duplicate))
                    } else {
                        UIUtility.showToast(getString(R.string.operation_fail))
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvents(msg: MessageTrigger?) {
        if (msg == null) {
            return
        }

        // Only type2 13004 is handled, and it closes the screen; every other type is ignored.
        when (msg.type2) {
            13004 -> {
                finish()
            }
        }

    }

    /**
     * Posts type 13005 carrying the home id and the room id. The screen stays open; it closes only
     * if a 13004 event arrives.
     */
    private fun commitSelectedRoom() {
        if (selectedRoom == null) {
            UIUtility.showToast("请选择房间")
            return
        }

        EventBus.getDefault()
            .post(
                MessageTrigger(
                    13005,
                    currentHomeId,
                    selectedRoom!!.room_id
                )
            )
    }
}
