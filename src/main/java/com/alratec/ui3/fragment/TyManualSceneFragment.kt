/*
 * Shows the current home's manual scenes as a two-column card grid, runs a scene when its card is
 * tapped, and opens the scene editor from its menu icon. The scene list comes from an
 * activity-scoped TuyaSceneViewModel, which is refreshed whenever the family view model's current
 * home id changes. Opening the editor first goes through a location-permission flow. When
 * permission is granted, a one-shot location fix is started and its coordinates are passed to the
 * scene business service. The location client is created in createContentView and destroyed in
 * onDestroyView.
 */
package com.alratec.ui3.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.bumptech.glide.Glide
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.FragmentTyManualSceneBinding
import com.lenovo.octopus.databinding.ItemTyManualSceneBinding
import com.alratec.base.BaseApplication
import com.alratec.communication.utils.Logger
import com.alratec.communication.utils.statistics.Statistics
import com.alratec.ui3.viewmodel.FamilyViewMdel
import com.alratec.ui3.viewmodel.TuyaLoginViewModel
import com.alratec.ui3.viewmodel.TuyaSceneViewModel
import com.alratec.utils.IpcGridDecoration
import com.alratec.utils.UIUtility
import com.alratec.utils.UIUtils
import com.alratec.utils.rxpermissions2.RxPermissions
import com.alratec.views.AlertDialogNoTitle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.api.IResultCallback
import org.json.JSONObject

class TyManualSceneFragment : BaseFragmentNew() {

    /**
     * Assigned in initBinding, which createContentView calls before any other setup that touches
     * views.
     */
    private lateinit var bind: FragmentTyManualSceneBinding

    private lateinit var sceneViewModel: TuyaSceneViewModel
    private lateinit var family: FamilyViewMdel

    /**
     * Backing list for the adapter; it is cleared and refilled on every emission of the
     * manual-scenes LiveData.
     */
    private val scenes = arrayListOf<NormalScene>()
    private val adapter: ManualSceneAdapter = ManualSceneAdapter()

    /**
     * Null until initLocationClient runs and again after onDestroyView, so every use goes through
     * ?. and then does nothing.
     */
    private var locationClient: AMapLocationClient? = null

    fun initBinding(inflater: LayoutInflater) {
        bind = FragmentTyManualSceneBinding.inflate(inflater)

        bind.rcyManualScene.layoutManager = GridLayoutManager(requireContext(), 2)
        bind.rcyManualScene.addItemDecoration(
            IpcGridDecoration(requireContext()).setUniformSpacingPx(UIUtils.dpToPx(12))
        )
        bind.rcyManualScene.adapter = adapter

    }

    /**
     * While the list is empty, the refresh layout is GONE, so pull-to-refresh cannot be used until
     * scenes arrive through the observer.
     */
    fun updateEmptyState() {
        if (scenes.size == 0) {
            bind.empty.visibility = View.VISIBLE
            bind.refreshManualScene.visibility = View.GONE
        } else {
            bind.empty.visibility = View.GONE
            bind.refreshManualScene.visibility = View.VISIBLE
        }
    }

    /**
     * The location fix is started only when permission is already held; its listener then hands
     * the coordinates to the scene service. The editor opens either way, using home id 0 when
     * there is no current home.
     */
    fun editScene(data: NormalScene) {
        if (context?.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient?.startLocation()
        }
        val iThingSceneBusinessService = MicroContext.findServiceByInterface<IThingSceneBusinessService>(
            IThingSceneBusinessService::class.java.name
        )
        iThingSceneBusinessService.editSceneBean(
            requireActivity(),
            family.getCurrentHomeLongId() ?: 0,
            data,
            100001
        )
    }

    fun initLocationClient() {
        locationClient = AMapLocationClient(BaseApplication.getAppContext())
        locationClient?.apply {

            var option = AMapLocationClientOption()
            // isOnceLocation makes each startLocation produce a single fix, so the 1000 ms
            // interval does not cause repeated updates.
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            option.interval = 1000
            option.isOnceLocation = true
            setLocationOption(option)

            setLocationListener { location ->
                val errorCode: Int = location.errorCode
                // A nonzero errorCode means the fix failed; it is only logged and no location is
                // passed on.
                if (errorCode != 0) {
                    Logger.d("setLocationListener $errorCode")
                    return@setLocationListener
                }
                // 获取当前位置的经纬度
                val lat = location.latitude
                val lon = location.longitude
                Logger.d("setLocationListener lat:$lat --- lon:$lon")
                val iThingSceneBusinessService =
                    MicroContext.findServiceByInterface<IThingSceneBusinessService>(
                        IThingSceneBusinessService::class.java.name
                    )
                // The arguments go in longitude-then-latitude order.
                iThingSceneBusinessService.setAppLocation(lon, lat)
            }
        }
    }

    fun reloadFamilyData() {
        family.requestHomeData()

    }

    fun checkLocationPermission(data: NormalScene) {
        // Without permission, an explanation dialog is shown first. Declining it still opens the
        // editor, but without a location fix. Allowing it goes to the system request. With
        // permission, requestEach emits granted right away, so editScene runs.
        if (context?.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 尚未获得定位权限，先说明权限用途
            AlertDialogNoTitle(context).build()
                .setMessageText("定位权限使用说明：\n用于场景执行条件的选择")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setNegButton(
                    "不允许"
                ) {
                    editScene(
                        data
                    )
                }
                .setPosButton(
                    "允许"
                ) {
                    requestLocationPermission(data)
                }.show()

        } else {
            requestLocationPermission(data)
        }
    }

    inner class ManualSceneAdapter : RecyclerView.Adapter<ManualSceneHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ManualSceneHolder {
            return ManualSceneHolder(
                ItemTyManualSceneBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ManualSceneHolder, position: Int) {
            // Indexes the fragment's scenes list directly, so it relies on notifyDataSetChanged
            // being called after each replacement of that list.
            holder.bindData(scenes[position])
        }

        override fun getItemCount(): Int {
            return scenes.size
        }
    }

    inner class ManualSceneHolder(var binding: ItemTyManualSceneBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(data: NormalScene) {
            Glide.with(binding.icon).load(data.coverIcon).into(binding.icon)
            binding.name.text = data.name
            binding.root.background = data.createCardBackground()

            // Removed devices take priority over offline ones; otherwise the text shows the action
            // count. For example, 3 actions with none removed or offline show the menu icon and a
            // count of 3. A scene with no actions gets first = true, so it shows the removed
            // state.
            data.getSceneStatus().let {
                val statusText = when {
                    it.first -> {
                        binding.menu.setBackgroundResource(R.drawable.ic_ty_scene_err)
                        "相关设备已移除"
                    }

                    it.second -> {
                        binding.menu.setBackgroundResource(R.drawable.ic_ty_scene_err)
                        "相关设备已离线"
                    }

                    else -> {
                        binding.menu.setBackgroundResource(R.drawable.ic_ty_scene_menu)
                        "${data.actions?.size ?: 0}个任务"
                    }
                }
                binding.status.text = statusText
            }

            // The scene runs immediately with no confirmation; the result is reported only as a
            // toast.
            binding.root.setOnClickListener { v: View? ->
                ThingHomeSdk.getSceneServiceInstance().executeService()
                    .executeScene(data, object : IResultCallback {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            Logger.d("ViewModel", "executeScene failed $errorCode - $errorMessage")
                            UIUtility.showToast("执行失败")
                        }

                        override fun onSuccess() {
                            UIUtility.showToast("执行成功")
                        }
                    })
            }

            binding.menu.setOnClickListener {
                // Editing is blocked when canOperateHome rejects the current home id, so no
                // permission prompt or editor appears in that case.
                if (!UIUtility.canOperateHome(family.getCurrentHomeIdLiveData().value)) {
                    UIUtility.showToast(getString(R.string.home_operation_tips))
                    return@setOnClickListener
                }

                checkLocationPermission(data)
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The inflater passed to this method is not used; the fragment's own getLayoutInflater()
        // is.
        initBinding(getLayoutInflater())
        initListener()
        initViewModel()
        initLocationClient()

        return bind.root
    }

    fun initListener() {
        bind.refreshManualScene.setOnRefreshListener {
            (it as View).postDelayed({ it.finishRefresh() }, 1000)
            reloadFamilyData()
        }
    }

    @SuppressLint("CheckResult")
    fun requestLocationPermission(scene: NormalScene) {
        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { permission: com.alratec.utils.rxpermissions2.Permission ->
                if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION, true)) {
                    if (permission.granted) {
                        // 用户同意了该权限
                        editScene(scene)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        UIUtility.showPermissionDeniedTip(requireActivity(), "--定位")

                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        UIUtility.showPermissionDeniedTip(requireActivity(), "--定位")

                    }
                }
            }
    }

    fun initViewModel() {
        family = TuyaLoginViewModel.getFamilyViewModel()

        // LiveData observers do not deliver until the fragment is started, which is after
        // sceneViewModel is assigned below. This lets the lambda use the lateinit field.
        family.getCurrentHomeIdLiveData().observe(this) {
            family.getCurrentHomeLongId()?.let { homeId ->
                sceneViewModel.refreshScenes(homeId)
            }
        }

        // 初始化智能场景ViewModel
        sceneViewModel = ViewModelProvider(requireActivity())[TuyaSceneViewModel::class.java]
        sceneViewModel.getManualScenesLiveData().observe(this) {
            scenes.clear()
            scenes.addAll(it)
            // The whole list is replaced, so a full rebind is used instead of item-level change
            // notifications.
            adapter.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fires each time the fragment is shown through show/hide, not when it is first created.
        if (!hidden) {
            val jsonObject = JSONObject()
            jsonObject.put("tab", "2")
            Statistics.trackCategoryEvent(requireActivity(), "S", "HS0002", jsonObject.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Stops any pending fix whenever the fragment resumes; the next fix starts only from
        // editScene.
        locationClient?.stopLocation()
    }

    override fun onDestroyView() {
        // Destroyed and cleared before super so that no later ?. call reaches a released client.
        locationClient?.onDestroy()
        locationClient = null
        super.onDestroyView()
    }
}
