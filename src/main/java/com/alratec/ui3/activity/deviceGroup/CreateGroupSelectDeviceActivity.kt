package com.alratec.ui3.activity.deviceGroup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.WholeHouseProxy
import com.alratec.communication.sdk3.response.GroupAvailableLightInfo
import com.alratec.ui3.activity.wholeHouse.IntelligentLightAddGroupActivity
import com.alratec.ui3.adapter.deviceGroup.CreateGroupSelectDeviceAdapter
import com.alratec.utils.UIUtility
import com.lenovo.octopus.R

/**
 * The second step of making a lighting group (extras "hub_id", "hub_name"): the hub's lights under
 * their rooms; online lights are picked and the last step names the group.
 */
class CreateGroupSelectDeviceActivity : BaseActivity() {

    private val items = ArrayList<GroupAvailableLightInfo>()
    private lateinit var adapter: CreateGroupSelectDeviceAdapter

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_whole_house_list)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.create_group_select_device)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mTvEnable).apply {
            visibility = View.VISIBLE
            text = getString(R.string.create_group_next)
            setOnClickListener { next() }
        }
        adapter = CreateGroupSelectDeviceAdapter(this, items)
        adapter.setClickCallback { pos ->
            if (items[pos].isOnLineState) {
                items[pos].isSelect = !items[pos].isSelect
                adapter.notifyItemChanged(pos)
            }
        }
        findViewById<RecyclerView>(R.id.rcv).apply {
            layoutManager = GridLayoutManager(this@CreateGroupSelectDeviceActivity, 2)
            adapter = this@CreateGroupSelectDeviceActivity.adapter
        }
    }

    override fun initData() {
        WholeHouseProxy.smartAllHomeLightGroupLights(DataPool.getCurrentHomeId(), intent.getStringExtra("hub_id"),
            object : HttpCallBack<ArrayList<GroupAvailableLightInfo>>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(data: ArrayList<GroupAvailableLightInfo>?, code: Int) {
                    items.clear()
                    // A title row (no gadget_id) before the lights of each room.
                    data.orEmpty().groupBy { it.room_name }.forEach { (room, lights) ->
                        items.add(GroupAvailableLightInfo().apply { room_name = room })
                        items.addAll(lights)
                    }
                    adapter.notifyDataSetChanged()
                }
            })
    }

    private fun next() {
        val ids = ArrayList(items.filter { it.isSelect && it.gadget_id != null }.map { it.gadget_id!! })
        if (ids.isEmpty()) {
            UIUtility.showToast(getString(R.string.group_device_empty))
            return
        }
        val bundle = Bundle()
        bundle.putStringArrayList("gadget_ids", ids)
        gotoActivity(IntelligentLightAddGroupActivity::class.java, bundle)
    }
}
