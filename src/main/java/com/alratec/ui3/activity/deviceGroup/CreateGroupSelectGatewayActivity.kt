package com.alratec.ui3.activity.deviceGroup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.WholeHouseProxy
import com.alratec.communication.sdk3.response.GroupAvailableHubInfo
import com.alratec.ui3.adapter.deviceGroup.CreateGroupSelectGatewayAdapter
import com.alratec.utils.MyLinearLayoutManager
import com.alratec.utils.UIUtility
import com.lenovo.octopus.R

/**
 * The first step of making a lighting group: the hubs of the home that have lights; one is picked
 * and the next step lists its lights.
 */
class CreateGroupSelectGatewayActivity : BaseActivity() {

    private val hubs = ArrayList<GroupAvailableHubInfo>()
    private lateinit var adapter: CreateGroupSelectGatewayAdapter

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_whole_house_list)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.create_group_select_gateway)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mTvEnable).apply {
            visibility = View.VISIBLE
            text = getString(R.string.create_group_next)
            setOnClickListener { next() }
        }
        adapter = CreateGroupSelectGatewayAdapter(this, hubs)
        adapter.setClickCallback { pos ->
            hubs.forEachIndexed { i, hub -> hub.isSelect = i == pos }
            adapter.notifyItemRangeChanged(0, hubs.size)
        }
        findViewById<RecyclerView>(R.id.rcv).apply {
            layoutManager = MyLinearLayoutManager(this@CreateGroupSelectGatewayActivity)
            adapter = this@CreateGroupSelectGatewayActivity.adapter
        }
    }

    override fun initData() {
        WholeHouseProxy.smartAllHomeLightGroupHubs(DataPool.getCurrentHomeId(), object : HttpCallBack<ArrayList<GroupAvailableHubInfo>>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(data: ArrayList<GroupAvailableHubInfo>?, code: Int) {
                hubs.clear()
                data?.let { hubs.addAll(it) }
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun next() {
        val hub = hubs.firstOrNull { it.isSelect }
        if (hub == null) {
            UIUtility.showToast(getString(R.string.create_group_select_gateway))
            return
        }
        val bundle = Bundle()
        bundle.putString("hub_id", hub.gadget_id)
        gotoActivity(CreateGroupSelectDeviceActivity::class.java, bundle)
    }
}
