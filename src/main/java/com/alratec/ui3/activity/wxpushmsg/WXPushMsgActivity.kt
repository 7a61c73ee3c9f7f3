package com.alratec.ui3.activity.wxpushmsg

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.ThirdProxy
import com.alratec.communication.sdk3.request.WXConfigReq
import com.alratec.communication.sdk3.response.WXConfigGadgetResp
import com.alratec.ui3.adapter.WxPushMsgDeviceAdapter
import com.alratec.utils.UIUtility
import com.lenovo.octopus.R

/**
 * Message push to the messaging account: the user's gadgets, each marked when its messages are
 * pushed there; a tap turns a gadget's push on or off in the cloud.
 */
class WXPushMsgActivity : BaseActivity() {

    private val gadgets = ArrayList<WXConfigGadgetResp>()
    private lateinit var adapter: WxPushMsgDeviceAdapter

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wx_push_msg)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.bind_wx_push)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        adapter = WxPushMsgDeviceAdapter(this, gadgets)
        adapter.setOnItemClickListener { position -> togglePush(position) }
        findViewById<RecyclerView>(R.id.rv_wx_devices).apply {
            layoutManager = LinearLayoutManager(this@WXPushMsgActivity)
            adapter = this@WXPushMsgActivity.adapter
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        val req = WXConfigReq(DataPool.getUserId() ?: "", DataPool.getLenovoId() ?: "")
        ThirdProxy.wxGetGadgets(req, object : HttpCallBack<ArrayList<WXConfigGadgetResp>?>() {
            override fun onResponse(data: ArrayList<WXConfigGadgetResp>?, code: Int) {
                if (!isUIRunning() || code != 0 || data == null) return
                gadgets.clear()
                gadgets.addAll(data)
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun togglePush(position: Int) {
        val gadget = gadgets[position]
        val push = !gadget.is_push
        ThirdProxy.wxSetPush(gadget.gadget_id ?: "", push, object : HttpCallBack<String?>() {
            override fun onResponse(data: String?, code: Int) {
                if (!isUIRunning()) return
                if (code == 0) {
                    gadget.is_push = push
                    adapter.notifyItemChanged(position)
                } else {
                    UIUtility.showToast(getString(R.string.wx_push_failed))
                }
            }
        })
    }
}
