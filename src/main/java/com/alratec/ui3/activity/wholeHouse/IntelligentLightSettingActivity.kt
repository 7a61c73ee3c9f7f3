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
import com.alratec.communication.sdk3.response.LightGroup
import com.alratec.communication.sdk3.response.WholeHouse
import com.alratec.ui3.activity.deviceGroup.CreateGroupSelectGatewayActivity
import com.alratec.ui3.adapter.wholeHouse.EditGroupAutoAdapter
import com.alratec.ui3.adapter.wholeHouse.EditGroupManuallyAdapter
import com.alratec.utils.MyLinearLayoutManager
import com.lenovo.octopus.R

/**
 * The lighting settings: the groups the cloud made (one per room and type of light) and the
 * groups the user made; the title bar's button makes a new group.
 */
class IntelligentLightSettingActivity : BaseActivity() {

    private val homeId = DataPool.getCurrentHomeId()
    private val autoGroups = ArrayList<LightGroup>()
    private val manualGroups = ArrayList<LightGroup>()
    private lateinit var autoAdapter: EditGroupAutoAdapter
    private lateinit var manualAdapter: EditGroupManuallyAdapter

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_intelligent_light_setting)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.intelligent_light_setting)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mTvEnable).apply {
            visibility = View.VISIBLE
            text = getString(R.string.create_group_title)
            setOnClickListener { gotoActivity(CreateGroupSelectGatewayActivity::class.java, null) }
        }
        autoAdapter = EditGroupAutoAdapter(this, autoGroups)
        findViewById<RecyclerView>(R.id.rcv_auto).apply {
            layoutManager = MyLinearLayoutManager(this@IntelligentLightSettingActivity)
            adapter = autoAdapter
        }
        manualAdapter = EditGroupManuallyAdapter(this, manualGroups)
        findViewById<RecyclerView>(R.id.rcv_manual).apply {
            layoutManager = MyLinearLayoutManager(this@IntelligentLightSettingActivity)
            adapter = manualAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        WholeHouseProxy.smartAllHomeIndex(homeId, object : HttpCallBack<WholeHouse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(data: WholeHouse?, code: Int) {
                if (code != 0 || isFinishing) return
                autoGroups.clear()
                manualGroups.clear()
                data?.light?.groups?.forEach { if (it.is_manual) manualGroups.add(it) else autoGroups.add(it) }
                autoAdapter.notifyDataSetChanged()
                manualAdapter.notifyDataSetChanged()
            }
        })
    }
}
