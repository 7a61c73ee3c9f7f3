package com.alratec.ui3.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.HomeProxy
import com.alratec.communication.sdk3.proxy.WholeHouseProxy
import com.alratec.communication.sdk3.response.AdvertBaseInfo
import com.alratec.communication.sdk3.response.HomeInfo
import com.alratec.communication.sdk3.response.HomeInfo3
import com.alratec.communication.sdk3.response.LightGroup
import com.alratec.communication.sdk3.response.OneDataInfo
import com.alratec.communication.sdk3.response.RoomInfo
import com.alratec.communication.sdk3.response.WholeHouse
import com.alratec.db.AdvertDBInfoManager
import com.alratec.ui3.activity.wholeHouse.IntelligentLightingActivity
import com.alratec.base.BaseActivity
import com.alratec.ui3.adapter.device.DeviceADAdapter
import com.alratec.ui3.adapter.device.DeviceControlAdapter
import com.alratec.ui3.adapter.device.RoomTabAdapter
import com.alratec.ui3.adapter.device.SceneAdvertAdapter
import com.alratec.ui3.adapter.wholeHouse.WholeHouseLightingAdapter
import com.alratec.utils.AdvertUtils
import com.alratec.utils.UIUtility
import com.lenovo.octopus.R
import com.lenovo.plugin.smarthome.aidl.DeviceInfo

/**
 * The home tab: the current home's name, its rooms as tabs ("all" first), the devices of the
 * chosen room, the whole-house lighting card (switch every light, the home's lighting groups, a
 * new group), and the home page's adverts (device adverts, scene adverts) that the user has not
 * closed.
 */
class HomeFragment : BaseFragmentNew() {

    companion object {
        /** Advert positions of the home tab. */
        const val POSITION_DEVICE_ADVERT = "home_device"
        const val POSITION_SCENE_ADVERT = "home_scene"
    }

    private lateinit var root: View
    private lateinit var tvHomeName: TextView
    private lateinit var tvEmpty: TextView

    private var home: HomeInfo? = null
    private val rooms = ArrayList<RoomInfo>()
    private var roomId = ""
    private val devices = ArrayList<DeviceInfo>()
    private val deviceAdverts = ArrayList<OneDataInfo>()
    private val sceneAdverts = ArrayList<OneDataInfo>()
    private val lightGroups = ArrayList<LightGroup>()

    private lateinit var roomAdapter: RoomTabAdapter
    private lateinit var deviceAdapter: DeviceControlAdapter
    private lateinit var deviceAdAdapter: DeviceADAdapter
    private lateinit var sceneAdAdapter: SceneAdvertAdapter
    private lateinit var lightAdapter: WholeHouseLightingAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_home_ui3, container, false)
        tvHomeName = root.findViewById(R.id.tv_home_name)
        tvEmpty = root.findViewById(R.id.tv_device_empty)

        roomAdapter = RoomTabAdapter(requireActivity(), rooms)
        roomAdapter.setOnItemClickListener { _, id ->
            roomId = id
            showDevices()
        }
        root.findViewById<RecyclerView>(R.id.rv_room_tab).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = roomAdapter
        }
        deviceAdapter = DeviceControlAdapter(requireActivity() as BaseActivity, devices, "")
        deviceAdapter.setOnItemClickListener {
            UIUtility.onClickDevice(devices[it], requireActivity() as BaseActivity, null, null, null)
        }
        root.findViewById<RecyclerView>(R.id.rv_home_device).apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = deviceAdapter
        }

        deviceAdAdapter = DeviceADAdapter(requireActivity(), deviceAdverts)
        deviceAdAdapter.setOnItemClickListener { closeAdvert(POSITION_DEVICE_ADVERT, deviceAdverts, it) }
        root.findViewById<RecyclerView>(R.id.rv_device_advert).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = deviceAdAdapter
        }
        sceneAdAdapter = SceneAdvertAdapter(requireActivity(), sceneAdverts)
        sceneAdAdapter.setItemClickCallback { closeAdvert(POSITION_SCENE_ADVERT, sceneAdverts, it) }
        root.findViewById<RecyclerView>(R.id.rv_scene_advert).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = sceneAdAdapter
        }
        lightAdapter = WholeHouseLightingAdapter(this, lightGroups)
        root.findViewById<RecyclerView>(R.id.rv_whole_house_light).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = lightAdapter
        }
        root.findViewById<View>(R.id.tv_whole_house_light).setOnClickListener {
            launchActivity(IntelligentLightingActivity::class.java, null)
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            refresh()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refresh()
        }
    }

    /** Loads the homes, the devices and the adverts again. */
    fun refresh() {
        loadAdverts()
        if (Commander.checkLoginState() != 0) {
            showHome(null)
            return
        }
        HomeProxy.queryHome(object : HttpCallBack<HomeInfo3>() {
            override fun onResponse(data: HomeInfo3?, code: Int) {
                if (!isActivityAlive || code != 0 || data == null) return
                val current = data.homes.firstOrNull { it.home_id == DataPool.getCurrentHomeId() }
                showHome(current ?: data.homes.firstOrNull())
            }
        })
        Commander.gadgetListAll({ _, _ ->
            Commander.homeRoomListAll({ _, _ ->
                Commander.gadgetListOnlineStatus({ _, _ -> UIUtility.runOnMainThread { if (isActivityAlive) showDevices() } }, true)
            }, true)
        }, true)
    }

    private fun showHome(info: HomeInfo?) {
        home = info
        tvHomeName.text = info?.home_name ?: getString(R.string.ui3_no_home)
        rooms.clear()
        rooms.add(RoomInfo().apply {
            room_name = getString(R.string.ui3_all_rooms)
            isSelect = true
        })
        info?.room_list?.let { rooms.addAll(it) }
        // A room that is gone falls back to "all".
        if (rooms.none { it.room_id == roomId }) roomId = ""
        rooms.forEach { it.isSelect = it.room_id == roomId }
        roomAdapter.selectedPosition = rooms.indexOfFirst { it.isSelect }
        roomAdapter.notifyDataSetChanged()
        showDevices()
        loadLighting(info)
    }

    /** The lighting card: switch all on, all off, the home's lighting groups, then a new group. */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadLighting(info: HomeInfo?) {
        lightGroups.clear()
        lightAdapter.notifyDataSetChanged()
        if (info == null) return
        WholeHouseProxy.smartAllHomeIndex(info.home_id, object : HttpCallBack<WholeHouse>() {
            override fun onResponse(data: WholeHouse?, code: Int) {
                if (!isActivityAlive || home !== info || code != 0) return
                lightGroups.clear()
                lightGroups.add(LightGroup().apply { isGeneralSwitch = true; isTurnOnHolder = true })
                lightGroups.add(LightGroup().apply { isGeneralSwitch = true })
                data?.light?.groups?.let { lightGroups.addAll(it) }
                lightGroups.add(LightGroup().apply { isAddGroupType = true })
                lightAdapter.notifyDataSetChanged()
            }
        })
    }

    /** The context the lighting card's rows are made in. */
    fun getHostContext(): Context = requireContext()

    fun launchActivity(cls: Class<*>, bundle: Bundle?) = openActivity(cls, bundle)

    /** A lighting group of the card opens the lighting screen, where its lights are managed. */
    fun openGroupGadget(position: Int) = launchActivity(IntelligentLightingActivity::class.java, null)

    @SuppressLint("NotifyDataSetChanged")
    private fun showDevices() {
        devices.clear()
        home?.let { h ->
            DataPool.getGadgetListByHomeId(h.home_id)
                .filter { roomId.isEmpty() || it.roomID == roomId }
                .let { devices.addAll(it) }
        }
        deviceAdapter.notifyDataSetChanged()
        tvEmpty.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun loadAdverts() {
        AdvertUtils.loadAdvertInfo(requireContext().applicationContext) { advert, _ ->
            if (!isActivityAlive) return@loadAdvertInfo
            fill(advert, POSITION_DEVICE_ADVERT, deviceAdverts)
            fill(advert, POSITION_SCENE_ADVERT, sceneAdverts)
            deviceAdAdapter.notifyDataSetChanged()
            sceneAdAdapter.notifyDataSetChanged()
        }
    }

    private fun fill(advert: AdvertBaseInfo?, position: String, into: ArrayList<OneDataInfo>) {
        into.clear()
        if (advert == null) return
        AdvertDBInfoManager.getAdvertList(AdvertUtils.getOneDataList(advert, position), position)
            .filter { AdvertUtils.isWithinValidPeriod(it.selectStart, it.selectEnd) }
            .let { into.addAll(it) }
    }

    /** The user closed an advert: it is not shown again. */
    @SuppressLint("NotifyDataSetChanged")
    private fun closeAdvert(position: String, list: ArrayList<OneDataInfo>, index: Int) {
        if (index !in list.indices) return
        AdvertDBInfoManager.add(position, arrayListOf(list.removeAt(index)))
        deviceAdAdapter.notifyDataSetChanged()
        sceneAdAdapter.notifyDataSetChanged()
    }
}
