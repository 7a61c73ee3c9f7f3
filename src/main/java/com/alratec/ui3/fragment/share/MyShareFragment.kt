/*
 * Lists the devices this user has shared with others, keeping only devices whose gadget type is
 * known and has isDisplay "1", and opens ShareDeviceNewActivity for a tapped item.
 * loadShareDevices runs on every onResume and on pull-to-refresh. It filters the
 * Commander.myShareGadgets result into a new list, then swaps it into shareDevices on the UI
 * thread and refreshes the adapter and the empty view. Each load also sends a statistics event
 * that sums up member counts per gadget type.
 */
package com.alratec.ui3.fragment.share

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lenovo.octopus.databinding.FragmentMyShareBinding
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.response.ShareDeviceInfo
import com.alratec.communication.utils.statistics.Statistics
import com.alratec.ui3.activity.ShareDeviceNewActivity
import com.alratec.ui3.adapter.myShare.MyShareAdapter
import com.alratec.ui3.fragment.BaseFragmentNew
import com.alratec.utils.MyLinearLayoutManager
import com.alratec.utils.UIUtils
import org.json.JSONObject

class MyShareFragment : BaseFragmentNew() {

    lateinit var bind: FragmentMyShareBinding
    /**
     * Shared by reference with MyShareAdapter and changed only inside runOnUiThread, so the
     * adapter never sees a half-filled list.
     */
    private val shareDevices = ArrayList<ShareDeviceInfo?>()

    var adapter: MyShareAdapter? = null

    private fun loadShareDevices() {
        Commander.myShareGadgets { data, code ->
            val loaded = ArrayList<ShareDeviceInfo?>()
            // A non-zero code or null data leaves loaded empty, so the shown list is cleared and
            // the empty-state view appears.
            if (code == 0 && data != null) {
                for (deviceInfo in data) {
                    val gadgetTypeInfo = DataPool.gadgetTypeById(
                        deviceInfo!!.gadget_type_id
                    )
                    // Devices with an unknown type, or a type whose isDisplay is not "1", are left
                    // out of both the list and the statistics.
                    if (gadgetTypeInfo == null || gadgetTypeInfo.isDisplay != "1") {
                        continue
                    }
                    loaded.add(deviceInfo)
                }
            }
            baseActivity.runOnUiThread {
                shareDevices.clear()
                shareDevices.addAll(loaded)
                refreshUi()
            }
            try{
                val j =JSONObject()
                // Builds entries of gadget type id and member count joined by ";": a type "A"
                // device with 2 members and a type "B" device with 3 give "A:2;B:3", and devices
                // with no members add nothing.
                var c =""
                if (loaded.size > 0) {
                    for (deviceInfo in loaded) {
                        if (deviceInfo!!.member_user_id_list.size>0){
                            c = if (TextUtils.isEmpty(c)){   deviceInfo!!.gadget_type_id+":"+deviceInfo!!.member_user_id_list.size}else{
                                c+ ";" + deviceInfo!!.gadget_type_id+":"+deviceInfo!!.member_user_id_list.size}
                        }

                    }
                }
                j.put("gadgetInfo",c)
                // requireActivity throws if the fragment is no longer attached when the callback
                // arrives; the catch below absorbs that as well as JSON errors.
                Statistics.trackCategoryEvent(
                    requireActivity(), "R", "MYSD01", j.toString()
                )
            }catch (e :Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun updateEmptyView() {
        if (shareDevices.isEmpty()) {
            bind.rcv.visibility = View.GONE
            bind.ivDeviceListEmpty.visibility = View.VISIBLE
            bind.tvDeviceListEmpty.visibility = View.VISIBLE
        } else {
            bind.rcv.visibility = View.VISIBLE
            bind.ivDeviceListEmpty.visibility = View.GONE
            bind.tvDeviceListEmpty.visibility = View.GONE
        }
    }

    private fun initAdapter() {
        val linearLayoutManager = MyLinearLayoutManager(requireContext())
        bind.rcv.layoutManager = linearLayoutManager
        adapter = MyShareAdapter(shareDevices,baseActivity)
        bind.rcv.adapter = adapter
    }

    private fun initListener() {
        bind.smartRefreshLayout.apply {
            setOnRefreshListener {
                loadShareDevices()
                // Ends the refresh animation after a fixed 1500 ms, independent of when the reload
                // completes.
                finishRefresh(1500)
            }
        }
        adapter?.setCallback {
            // The callback's argument is a position in shareDevices, which is the same list the
            // adapter displays.
            val shareDeviceInfo = shareDevices[it]
            trackEvent("6_1_4_4",shareDeviceInfo!!.gadget_id)
            val bundle = Bundle()
            // The whole ShareDeviceInfo travels as a Serializable under "share_device_info".
            bundle.putSerializable("share_device_info", shareDeviceInfo)
            UIUtils.startActivityWithTransition(
                requireActivity(),
                bundle,
                ShareDeviceNewActivity::class.java, false, false
            )
        }
    }

    private fun refreshUi() {
        adapter?.notifyDataSetChanged()
        updateEmptyView()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentMyShareBinding.inflate(LayoutInflater.from(requireContext()))
        initAdapter()
        initListener()
        return bind.root
    }

    override fun onResume() {
        // Reloading on every resume means the list shows the current server state whenever this
        // screen comes back to the front.
        super.onResume()
        loadShareDevices()
    }
}
