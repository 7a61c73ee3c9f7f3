package com.alratec.ui3.activity.wholeHouse

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.WholeHouseProxy
import com.alratec.ui3.activity.deviceGroup.CreateGroupSelectDeviceActivity
import com.alratec.ui3.activity.deviceGroup.CreateGroupSelectGatewayActivity
import com.alratec.ui3.adapter.wholeHouse.IntelligentLightAddGroupAdapter
import com.alratec.utils.ActivityManager
import com.alratec.utils.MyLinearLayoutManager
import com.alratec.utils.UIUtility
import com.lenovo.octopus.R
import com.lenovo.plugin.smarthome.aidl.GadgetInfo

/**
 * The last step of making a lighting group (extra "gadget_ids": the lights picked): the lights,
 * each of which can still be taken out, and the group's name; saving makes the group in the cloud
 * and closes the steps before.
 */
class IntelligentLightAddGroupActivity : BaseActivity() {

    private val homeId = DataPool.getCurrentHomeId()
    private val devices = ArrayList<GadgetInfo>()
    private lateinit var adapter: IntelligentLightAddGroupAdapter

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_intelligent_light_add_group)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.create_group_title)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mTvEnable).apply {
            visibility = View.VISIBLE
            text = getString(R.string.save)
            setOnClickListener { save() }
        }
        intent.getStringArrayListExtra("gadget_ids")?.forEach { id ->
            DataPool.gadgetInfoById(id)?.let { devices.add(it) }
        }
        adapter = IntelligentLightAddGroupAdapter(this, devices)
        findViewById<RecyclerView>(R.id.rcv).apply {
            layoutManager = MyLinearLayoutManager(this@IntelligentLightAddGroupActivity)
            adapter = this@IntelligentLightAddGroupActivity.adapter
        }
    }

    /** Takes the light out of the new group. */
    @SuppressLint("NotifyDataSetChanged")
    fun onDeleteClick(position: Int) {
        devices.removeAt(position)
        adapter.notifyDataSetChanged()
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.et_group_name).text.toString().trim()
        if (name.isEmpty()) {
            UIUtility.showToast(getString(R.string.group_name_not_null))
            return
        }
        if (devices.isEmpty()) {
            UIUtility.showToast(getString(R.string.group_device_empty))
            return
        }
        val ids = ArrayList(devices.map { it.id })
        WholeHouseProxy.smartAllHomeLightCreateGroup(homeId, name, ids, object : HttpCallBack<String>() {
            override fun onResponse(data: String?, code: Int) {
                if (code != 0) {
                    UIUtility.showToast(getString(R.string.create_group_fail))
                    return
                }
                UIUtility.showToast(getString(R.string.create_group_success))
                ActivityManager.getActivity(CreateGroupSelectDeviceActivity::class.java.name)?.finish()
                ActivityManager.getActivity(CreateGroupSelectGatewayActivity::class.java.name)?.finish()
                finish()
            }
        })
    }
}
