/*
 * Shows the gadgets other users have shared with this user, keeping only gadgets whose type is
 * known and whose share flag is not "0", and shows an empty-state view when none remain.
 * loadReceivedGadgets clears the list, calls DeviceProxy.getAllDevices, and in its callback
 * rebuilds the list from DataPool. The list reloads when the view is created, on pull-to-refresh
 * and each time the parent shows this fragment again. Views are updated through the handler's
 * MSG_REFRESH message. The adapter holds the same gadgets list object, so changes to it are what
 * the list displays.
 */
package com.alratec.ui3.fragment.share

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.FragmentMyReceiveBinding
import com.lenovo.plugin.smarthome.aidl.GadgetInfo
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.DeviceProxy
import com.alratec.communication.sdk3.response.DeviceListInfo
import com.alratec.ui3.adapter.myShare.MyReceiveAdapter
import com.alratec.ui3.fragment.BaseFragmentNew
import com.alratec.utils.MyLinearLayoutManager
import com.alratec.utils.UIUtility
import com.alratec.utils.UIUtils

class MyReceiveFragment : BaseFragmentNew() {

    lateinit var bind: FragmentMyReceiveBinding
    private var adapter: MyReceiveAdapter? = null // 接收列表
    /**
     * Shared by reference with MyReceiveAdapter; every change must be followed by a notify, which
     * MSG_REFRESH provides.
     */
    private val gadgets = ArrayList<GadgetInfo>()

    /**
     * Built without an explicit Looper, so it posts to the thread that constructs the fragment;
     * returning false lets the message also reach the default handleMessage.
     */
    private val handler = Handler { msg ->
        if (msg.what == MSG_REFRESH) {
            updateEmptyView(gadgets.isEmpty())
            adapter?.notifyDataSetChanged()
        }
        false
    }

    private fun updateEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            bind.rcvMyReceive.visibility = View.GONE
            bind.imgEmptyView.visibility = View.VISIBLE
            bind.tvTipsEmpty.visibility = View.VISIBLE
        } else {
            bind.imgEmptyView.visibility = View.GONE
            bind.tvTipsEmpty.visibility = View.GONE
            bind.rcvMyReceive.visibility = View.VISIBLE
        }
    }

    private fun initAdapter() {
        val linearLayoutManager = MyLinearLayoutManager(requireContext())
        bind.rcvMyReceive.layoutManager = linearLayoutManager
        adapter = MyReceiveAdapter(requireContext(), gadgets)
        bind.rcvMyReceive.adapter = adapter

    }

    private fun initListener() {
        // The adapter passes a position in gadgets; its dialog is dismissed before the unshare
        // request is sent.
        adapter?.callBack = {
            adapter!!.dialog.dismiss()
            unshareGadget(it)
        }
        bind.apply {
            smartRefreshLayout.setOnRefreshListener {
                loadReceivedGadgets()
                // Ends the refresh animation after a fixed 1500 ms, whether or not the reload has
                // finished.
                smartRefreshLayout.finishRefresh(1500)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a queued MSG_REFRESH and the delayed hideWaitDialog so neither runs after the
        // views are gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The parent switches tabs with hide/show, so becoming visible again triggers a fresh
        // load.
        if (!hidden) {
            loadReceivedGadgets()
        }
    }

    private fun unshareGadget(position: Int) {
        val gadgetInfo = gadgets[position]
        trackEvent("6_1_4_5",gadgetInfo.id)
        Commander.shareQuit(
            arrayOf(gadgetInfo.id)
        ) { any, code ->
            if (code == 0) {
                // Removes by object rather than by position, since the list may have been reloaded
                // before this callback runs.
                gadgets.remove(gadgetInfo)
                handler.sendEmptyMessage(MSG_REFRESH)
                UIUtility.showToast(UIUtils.getString(R.string.relieve_share_success))
            } else {
                UIUtility.showToast(UIUtils.getString(R.string.relieve_share_failed))
            }
        }
    }

    fun loadReceivedGadgets() {
        showWaitDialog(UIUtility.getString(com.horcrux.svg.R.string.loading))

        // The list is empty until the response arrives; the adapter is told at once.
        gadgets.clear()
        adapter?.notifyDataSetChanged()
        // The response list passed to onResponse is not read; the gadgets come from
        // DataPool.gadgetListFromShare once the response arrives.
        DeviceProxy.getAllDevices(object : HttpCallBack<ArrayList<DeviceListInfo?>?>() {
            override fun onResponse(gadgetInfos: ArrayList<DeviceListInfo?>?, code: Int) {
                val tempList: List<GadgetInfo?>? =
                    DataPool.gadgetListFromShare()
                if (tempList != null && !tempList.isEmpty()){
                    val size = tempList.size
                for (i in 0 until size) {
                    // Null entries are skipped, so the casts below never see null.
                    if (tempList[i] == null) {
                        continue
                    }
                    val gadgetTypeInfo = DataPool.gadgetTypeById(
                        (tempList[i] as GadgetInfo).gadgetTypeID
                    )

                    // A gadget is kept only if its type is found and its share flag is not "0": a
                    // type with share "1" is kept, one with "0" is dropped, and an unknown type is
                    // dropped.
                    if (gadgetTypeInfo != null && gadgetTypeInfo.share != "0") {
                         gadgets.add(
                             tempList[i] as GadgetInfo
                         )
                    }
                }
                }

                // Sent even when nothing was added, so the empty-state view appears for an empty
                // result.
                handler.sendEmptyMessage(MSG_REFRESH)
                hideWaitDialog()
            }
        })
        // Hides the wait dialog after 1500 ms even if no response has come; if the response
        // arrives first, the dialog is simply hidden a second time.
        handler.postDelayed({ hideWaitDialog() }, 1500)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bind = FragmentMyReceiveBinding.inflate(layoutInflater, container, false)
        initAdapter()
        // Called after initAdapter so the notify in loadReceivedGadgets reaches an adapter;
        // initListener comes after it because it sets the callback on that adapter.
        loadReceivedGadgets()
        initListener()
        return bind.root
    }

    companion object {
        private const val MSG_REFRESH = 0


    }
}
