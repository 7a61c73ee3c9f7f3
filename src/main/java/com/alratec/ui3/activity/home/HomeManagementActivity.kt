package com.alratec.ui3.activity.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.communication.message.MessageTrigger
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.HomeProxy
import com.alratec.communication.sdk3.response.HomeInfo
import com.alratec.communication.sdk3.response.HomeInfo3
import com.alratec.communication.sdk3.response.MemberInfo
import com.alratec.ui3.adapter.HomeMemberAdapter
import com.lenovo.octopus.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One home (extra "home_id"): its name and address (tap to edit), its rooms (tap to manage) and
 * its members. It loads the home again when homes or rooms change.
 */
class HomeManagementActivity : BaseActivity() {

    private var homeId = ""
    private var home: HomeInfo? = null
    private val members = ArrayList<MemberInfo>()
    private lateinit var memberAdapter: HomeMemberAdapter

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_home_management)
        homeId = intent.getStringExtra("home_id") ?: ""
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        memberAdapter = HomeMemberAdapter(this, members, homeId)
        findViewById<RecyclerView>(R.id.rv_home_member).apply {
            layoutManager = LinearLayoutManager(this@HomeManagementActivity)
            adapter = memberAdapter
        }
        findViewById<View>(R.id.tv_home_edit).setOnClickListener {
            val h = home ?: return@setOnClickListener
            val bundle = Bundle()
            bundle.putString("home_id", h.home_id)
            bundle.putString("home_name", h.home_name)
            bundle.putString("home_address", h.address)
            bundle.putString("type", "1")
            gotoActivity(CreateHomeActivity::class.java, bundle)
        }
        findViewById<View>(R.id.tv_room_management).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("home_id", homeId)
            gotoActivity(RoomManagementActivity::class.java, bundle)
        }
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        loadHome()
    }

    /** The user id of the home's owner. */
    fun getMasterId(): String = home?.master ?: ""

    @SuppressLint("NotifyDataSetChanged")
    private fun loadHome() {
        HomeProxy.queryHome(object : HttpCallBack<HomeInfo3>() {
            override fun onResponse(data: HomeInfo3?, code: Int) {
                if (!isUIRunning() || code != 0 || data == null) return
                val h = data.homes.firstOrNull { it.home_id == homeId } ?: return
                home = h
                findViewById<TextView>(R.id.mTvTitle).text = h.home_name
                findViewById<TextView>(R.id.tv_home_edit).text =
                    if (h.address.isEmpty()) h.home_name else h.home_name + "\n" + h.address
                findViewById<TextView>(R.id.tv_room_management).text =
                    getString(R.string.ui3_room_management) + "  " + getString(R.string.ui3_room_count, h.room_list.size)
                members.clear()
                members.addAll(h.member_list)
                memberAdapter.notifyDataSetChanged()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeChanged(trigger: MessageTrigger) {
        if (trigger.type2 in arrayOf(130001, 130002, 130003)) loadHome()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
