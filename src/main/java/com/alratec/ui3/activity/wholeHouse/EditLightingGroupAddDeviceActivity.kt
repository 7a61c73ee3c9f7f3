package com.alratec.ui3.activity.wholeHouse

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.WholeHouseProxy
import com.alratec.communication.sdk3.response.WholeHouse
import com.alratec.ui3.adapter.wholeHouse.AddGroupDeviceAdapter
import com.alratec.utils.MyLinearLayoutManager
import com.alratec.utils.UIUtility
import com.lenovo.octopus.R
import com.lenovo.plugin.smarthome.aidl.DeviceInfo

/**
 * Adds lights to a lighting group (extras "group_id", "group_name"): the home's lights of the
 * group's type that are not in it, to pick; saving sends the group's lights with the picked ones.
 */
class EditLightingGroupAddDeviceActivity : BaseActivity() {

    private val homeId = DataPool.getCurrentHomeId()
    private var groupId = ""
    private var groupName = ""
    private val groupIds = ArrayList<String>()
    private val candidates = ArrayList<DeviceInfo>()
    private val picked = ArrayList<Boolean>()
    private lateinit var adapter: AddGroupDeviceAdapter

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_edit_lighting_group_add_device)
        groupId = intent.getStringExtra("group_id") ?: ""
        groupName = intent.getStringExtra("group_name") ?: ""
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.group_add_device)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mTvEnable).apply {
            visibility = View.VISIBLE
            text = getString(R.string.save)
            setOnClickListener { save() }
        }
        adapter = AddGroupDeviceAdapter(this, candidates, picked)
        findViewById<RecyclerView>(R.id.rcv_add_device).apply {
            layoutManager = MyLinearLayoutManager(this@EditLightingGroupAddDeviceActivity)
            adapter = this@EditLightingGroupAddDeviceActivity.adapter
        }
    }

    override fun initData() {
        WholeHouseProxy.smartAllHomeIndex(homeId, object : HttpCallBack<WholeHouse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: WholeHouse?, status: Int) {
                val group = response?.light?.groups?.firstOrNull { it.group_id == groupId } ?: return
                groupIds.clear()
                groupIds.addAll(group.gadget_ids)
                candidates.clear()
                picked.clear()
                DataPool.getGadgetListByHomeId(homeId)
                    .filter { it.gadgetTypeID == group.gadget_type_id && it.id !in groupIds }
                    .forEach {
                        candidates.add(it)
                        picked.add(false)
                    }
                runOnUiThread { adapter.notifyDataSetChanged() }
            }
        })
    }

    private fun save() {
        val ids = ArrayList(groupIds)
        candidates.forEachIndexed { i, info -> if (picked[i]) ids.add(info.device_id) }
        if (ids.size == groupIds.size) {
            UIUtility.showToast(getString(R.string.group_device_empty))
            return
        }
        WholeHouseProxy.smartAllHomeLightGroupUpdate(homeId, groupId, groupName, ids, object : HttpCallBack<String>() {
            override fun onResponse(response: String?, status: Int) {
                runOnUiThread {
                    if (status == 0) {
                        UIUtility.showToast(getString(R.string.update_success))
                        finish()
                    } else {
                        UIUtility.showToast(getString(R.string.update_fail))
                    }
                }
            }
        })
    }
}
