package com.alratec.ui3.activity.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.communication.message.MessageTrigger
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.HomeProxy
import com.alratec.communication.sdk3.response.HomeInfo
import com.alratec.communication.sdk3.response.HomeInfo3
import com.alratec.ui3.adapter.MyHomeAdapter
import com.lenovo.octopus.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The user's homes (each opens its management screen) and a row to create a home; the list is
 * loaded again when a home is created or changed.
 */
class MyHomeActivity : BaseActivity() {

    private val homes = ArrayList<HomeInfo>()
    private lateinit var adapter: MyHomeAdapter

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_home)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.my_home)
        findViewById<android.view.View>(R.id.mIvBack).setOnClickListener { finish() }
        adapter = MyHomeAdapter(this, homes)
        findViewById<RecyclerView>(R.id.rv_my_home).apply {
            layoutManager = LinearLayoutManager(this@MyHomeActivity)
            adapter = this@MyHomeActivity.adapter
        }
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        loadHomes()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadHomes() {
        HomeProxy.queryHome(object : HttpCallBack<HomeInfo3>() {
            override fun onResponse(data: HomeInfo3?, code: Int) {
                if (!isUIRunning() || code != 0 || data == null) return
                homes.clear()
                homes.addAll(data.homes)
                adapter.notifyDataSetChanged()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeChanged(trigger: MessageTrigger) {
        if (trigger.type2 == 130001 || trigger.type2 == 130002) loadHomes()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
