package com.alratec.ui3.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
 * The "my homes" panel of the mine tab on tablets, as MyHomeActivity shows it on phones: the
 * user's homes and a row to create one. Signed out, the list is empty.
 */
class MyHomeFragment : BaseFragmentNew() {

    private val homes = ArrayList<HomeInfo>()
    private lateinit var adapter: MyHomeAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.activity_my_home, container, false)
        root.findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.my_home)
        root.findViewById<View>(R.id.mIvBack).visibility = View.GONE
        adapter = MyHomeAdapter(baseActivity, homes)
        root.findViewById<RecyclerView>(R.id.rv_my_home).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MyHomeFragment.adapter
        }
        EventBus.getDefault().register(this)
        refreshHomes(true)
        return root
    }

    /** Loads the homes again; after a logout it only empties the list. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshHomes(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            homes.clear()
            if (::adapter.isInitialized) adapter.notifyDataSetChanged()
            return
        }
        HomeProxy.queryHome(object : HttpCallBack<HomeInfo3>() {
            override fun onResponse(data: HomeInfo3?, code: Int) {
                if (!isActivityAlive || code != 0 || data == null) return
                homes.clear()
                homes.addAll(data.homes)
                adapter.notifyDataSetChanged()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeChanged(trigger: MessageTrigger) {
        if (trigger.type2 == 130001 || trigger.type2 == 130002) refreshHomes(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
