package com.alratec.ui3.activity.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.HomeProxy
import com.alratec.communication.sdk3.response.HomeInfo3
import com.alratec.communication.sdk3.response.RoomInfo
import com.alratec.ui3.adapter.RoomManagementAdapter
import com.lenovo.octopus.R

/**
 * The rooms of one home (extra "home_id"), each to rename or delete. Leaving after a change
 * answers RESULT_OK.
 */
class RoomManagementActivity : BaseActivity() {

    private var homeId = ""
    private val rooms = ArrayList<RoomInfo>()
    private lateinit var adapter: RoomManagementAdapter
    private var dataChanged = false

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_room_management)
        homeId = intent.getStringExtra("home_id") ?: ""
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.ui3_room_management)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        adapter = RoomManagementAdapter(this, rooms)
        findViewById<RecyclerView>(R.id.rv_room_management).apply {
            layoutManager = LinearLayoutManager(this@RoomManagementActivity)
            adapter = this@RoomManagementActivity.adapter
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        HomeProxy.queryHome(object : HttpCallBack<HomeInfo3>() {
            override fun onResponse(data: HomeInfo3?, code: Int) {
                if (!isUIRunning() || code != 0 || data == null) return
                rooms.clear()
                data.homes.firstOrNull { it.home_id == homeId }?.let { rooms.addAll(it.room_list) }
                adapter.notifyDataSetChanged()
            }
        })
    }

    /** How many devices of the home are in that room. */
    fun countDevicesInRoom(roomId: String): Int =
        DataPool.getGadgetListByHomeId(homeId).count { it.roomID == roomId }

    fun setDataChanged(changed: Boolean) {
        dataChanged = changed
    }

    override fun finish() {
        if (dataChanged) setResult(RESULT_OK)
        super.finish()
    }
}
