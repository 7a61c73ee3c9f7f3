/*
 * Shows the current home's automation scenes in a single-column list and lets the user switch each
 * one on or off or open it for editing. createContentView inflates the layout, wires
 * pull-to-refresh, subscribes to the home-id and automation-scene LiveData, and builds a one-shot
 * location client. Scene lists from TuyaSceneViewModel are copied into the shared scenes list,
 * which the inner adapter reads. Tapping a row checks home permission, then location permission,
 * then starts a location fix and opens the scene editor; a successful fix is passed to the scene
 * business service.
 */
package com.alratec.ui3.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.bumptech.glide.Glide
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.FragmentTyAutoSceneBinding
import com.lenovo.octopus.databinding.ItemTyAutoSceneBinding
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
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.model.NormalScene
import org.json.JSONObject

class TyAutoSceneFragment : BaseFragmentNew() {

    /**
     * Assigned in initBinding; any access before createContentView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : FragmentTyAutoSceneBinding

    /**
     * Backing list for the adapter; the automation-scene observer replaces its whole contents, and
     * the inner adapter and holder read it directly.
     */
    private val scenes = ArrayList<NormalScene>()
    private val adapter = AutoSceneAdapter()
    private lateinit var family: FamilyViewMdel

    private lateinit var sceneViewModel: TuyaSceneViewModel

    var locationClient: AMapLocationClient? = null
    /**
     * Builds a high-accuracy, single-shot client but does not start it; editScene starts it only
     * when fine location is granted, and onResume stops it.
     */
    fun initLocationClient() {
        locationClient = AMapLocationClient(BaseApplication.getBaseApplication())
        val option = AMapLocationClientOption().apply {
            setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            setInterval(1000)
            setOnceLocation(true)
        }
        // Only errorCode 0 forwards coordinates; any other code is just logged, so the app
        // location stays unchanged.
        locationClient?.setLocationListener {
            if (it.errorCode == 0) {
                val lat = it.latitude
                val lon = it.longitude
                Logger.d("setLocationListener lat:$lat --- lon:$lon")
                val cs = MicroContext.findServiceByInterface<IThingSceneBusinessService>(
                    IThingSceneBusinessService::class.java.name
                )
                // Longitude is passed before latitude here, the reverse of the order they are read
                // in above.
                cs.setAppLocation(lon, lat)
            } else {
                Logger.d("setLocationListener ${it.errorCode}")
            }
        }

    }

    /**
     * Inner so that item count and binding read the fragment's scenes list, with no separate copy
     * to keep in sync.
     */
    inner class AutoSceneAdapter : RecyclerView.Adapter<AutoSceneHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AutoSceneHolder {
            val binding = ItemTyAutoSceneBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AutoSceneHolder(binding)
        }

        override fun getItemCount(): Int = scenes.size

        override fun onBindViewHolder(
            holder: AutoSceneHolder,
            position: Int
        ) {
            holder.bindData(scenes[position])
        }

    }

    inner class AutoSceneHolder(bind: ItemTyAutoSceneBinding) : RecyclerView.ViewHolder(bind.root){
        var binding = bind

        /**
         * Rebuilds the whole row each time, because recycled holders still carry the previous
         * scene's icons and listeners.
         */
        fun bindData(data: NormalScene) {
            binding.tvName.text = data.name

            // first：相关设备是否已移除，second：相关设备是否已离线
            val status = checkSceneDeviceStatus(data)

            // A removed device takes precedence over an offline one: if both flags are true, only
            // the removed text is shown. Both warnings use the same amber colour.
            binding.tvStatus.text = when {
                status.first -> {
                    binding.tvStatus.setTextColor(Color.parseColor("#FFBA34"))
                    "相关设备已移除"
                }
                status.second -> {
                    binding.tvStatus.setTextColor(Color.parseColor("#FFBA34"))
                    "相关设备已离线"
                }
                else -> {
                    // Null actions count as zero, so the text reads "0个任务".
                    binding.tvStatus.setTextColor(Color.parseColor("#999999"))
                    "${data.actions?.size?:0}个任务"
                }
            }

            binding.ivSwitch.isSelected = data.isEnabled

            // 初始化
            binding.container.removeAllViews()

            // Grows by one icon size per icon added. For example, with 2 conditions, 3 actions and
            // a 40 px icon size it reaches 80 after the conditions, 120 after the arrow and 240
            // after the actions.
            var contentWidth = 0
            // Icons are square and sized to the container's layout height, so that height must be
            // a fixed pixel value and not a match or wrap constant.
            val iconSize = binding.container.layoutParams.height

            // 条件
            data.conditions?.forEach {
                val imageView = AppCompatImageView(requireContext())
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val lp = LinearLayoutCompat.LayoutParams(iconSize, iconSize)
                // Icons are added in order: conditions, then the arrow, then actions, so the row
                // reads left to right as "when" then "do".
                binding.container.addView(imageView, lp)
                Glide.with(imageView)
                    .load(resolveConditionIconUrl(it))
                    .into(imageView)
                contentWidth += iconSize
            }

            // 箭头
            contentWidth += iconSize
            if (contentWidth <= Int.MAX_VALUE) {
                // The arrow image is tinted light grey whatever colours the loaded image has.
                val arrowView = AppCompatImageView(requireContext())
                arrowView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                arrowView.imageTintList =
                    ColorStateList.valueOf(Color.parseColor("#cccccc"))
                val lp = LinearLayoutCompat.LayoutParams(iconSize, iconSize)
                binding.container.addView(arrowView, lp)
                Glide.with(arrowView)
                    .load(data.arrowIconUrl)
                    .into(arrowView)
            }

            // 任务
            data.actions?.forEach { task ->
                if (contentWidth < Int.MAX_VALUE) {
                    val imageView = AppCompatImageView(requireContext())
                    imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    val lp = LinearLayoutCompat.LayoutParams(iconSize, iconSize)
                    binding.container.addView(imageView, lp)
                    Glide.with(imageView)
                        .load(resolveActionIconUrl(task))
                        .into(imageView)
                    contentWidth += iconSize
                }
            }

            // The callbacks only log and show a toast; the switch's selected state is not changed
            // here and keeps the value from data.isEnabled until the row is bound again.
            binding.ivSwitch.setOnClickListener {
                val next = !it.isSelected
                val cb = object : IResultCallback<Boolean> {
                    override fun onError(code: String?, error: String?) {
                        Logger.d("viewmodel", "change failed : $code - $error")
                        UIUtility.showToast(if (next) "开启失败" else "关闭失败")
                    }

                    override fun onSuccess(result: Boolean) {
                        Logger.d("viewmodel", "change done : $result")
                        UIUtility.showToast(if (next) "开启成功" else "关闭成功")
                    }
                }

                // A selected switch means the automation is enabled, so a tap disables it;
                // otherwise it enables it. next is the state being requested and picks the toast
                // text.
                if (it.isSelected) {
                    ThingHomeSdk.getSceneServiceInstance().baseService().disableAutomation(
                        data.id,
                        cb
                    )
                } else {
                    ThingHomeSdk.getSceneServiceInstance().baseService().enableAutomation(
                        data.id,
                        cb
                    )
                }
            }

            // Rows can only be opened when the current home id grants operation permission;
            // otherwise a hint is shown and no permission request happens.
            binding.root.setOnClickListener {
                if (!UIUtility.hasHomeOperationPermission(family.getCurrentHomeIdLiveData().value)) {
                    UIUtility.showToast(getString(R.string.home_operation_tips))
                    return@setOnClickListener
                }
                ensureLocationPermission(data)
            }
        }
    }


    /**
     * If permission is missing, a non-cancelable explanation is shown first. Refusing still opens
     * the editor without a location fix, while allowing goes on to the runtime request. If
     * permission is already granted, the request path is taken directly and should report it as
     * granted.
     */
    fun ensureLocationPermission(data: NormalScene) {
        val grant = context != null && context!!.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if(!grant){
            AlertDialogNoTitle(context).build()
                .setMessageText("定位权限使用说明：\n用于场景执行条件的选择")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setNegButton("不允许") {
                    editScene(data)
                }
                .setPosButton("允许") {
                    requestLocationPermission(data)
                }
                .show()
        }else{
            requestLocationPermission(data)
        }

    }

    /**
     * 主动请求定位权限
     */
    @SuppressLint("CheckResult")
    fun requestLocationPermission(data: NormalScene){
        // The subscription result is dropped, as allowed by the CheckResult suppression.
        // requestEach emits one result per permission name, and the name check keeps only fine
        // location.
        val rxPermission = RxPermissions(this)
        rxPermission.setLogging(true)
        val permission = rxPermission.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
        permission.subscribe {
            if (it.name.equals(Manifest.permission.ACCESS_FINE_LOCATION, true)) {
                // Only a grant opens the editor; both denial branches show the same denied hint
                // and leave the editor closed.
                if (it.granted) {
                    editScene(data)
                } else if (it.shouldShowRequestPermissionRationale) {
                    UIUtility.showPermissionDenied(requireActivity(), "--定位")
                } else {
                    UIUtility.showPermissionDenied(requireActivity(), "--定位")
                }
            }
        }
    }

    fun editScene(data: NormalScene) {
        // Location is started only when permission is held; the editor opens either way. A null
        // home id falls back to 0L.
        if (context != null && context!!.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            locationClient?.startLocation()
        }

        val cs = MicroContext.findServiceByInterface<IThingSceneBusinessService>(
            IThingSceneBusinessService::class.java.name
        )
        cs.editSceneBean(requireActivity(), family.getCurrentHomeLongId()?: 0L, data, 100001)
    }

    /**
     * Sends a statistics event each time the fragment is shown through hide/show, tagged with tab
     * "1".
     */
    override fun onHiddenChanged(
        hidden: Boolean
    ) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val params = JSONObject().apply {
                put("tab", "1")
            }
            Statistics.trackCategoryEvent(requireActivity(), "S", "HS0002", params.toString())
        }
    }

    fun initListener(){
        //刷新
        binding.refreshAutoScene.setOnRefreshListener { layout, -> (layout as View).postDelayed({
            layout.finishRefresh()
        },1000)
            reloadFamily()
        }
    }

    override fun onResume() {
        super.onResume()
        // Stops any fix still running, for example when the user comes back from the scene editor.
        locationClient?.stopLocation()
    }

    fun initBinding(inflater: LayoutInflater) {
        binding = FragmentTyAutoSceneBinding.inflate(inflater)

        // A grid with span 1 gives a single column while still using IpcGridDecoration for uniform
        // 12 dp spacing.
        binding.rcyAutoScene.layoutManager = GridLayoutManager(requireContext(), 1)
        binding.rcyAutoScene.addItemDecoration(
            IpcGridDecoration(requireContext())
                .setUniformSpacingPx(UIUtils.dpToPx(12))
        )
        binding.rcyAutoScene.adapter = adapter
    }

    /**
     * When the list is empty, the whole refresh layout is hidden along with the list, so
     * pull-to-refresh is not available until scenes arrive.
     */
    fun updateEmptyState() {
        if (scenes.size == 0) {
            binding.empty.visibility = View.VISIBLE
            binding.refreshAutoScene.visibility = View.GONE
        } else {
            binding.empty.visibility = View.GONE
            binding.refreshAutoScene.visibility = View.VISIBLE
        }
    }
    /**
     * The scene view model is scoped to the activity, so other fragments in the same activity
     * share its scene data. Both observers use the fragment's lifecycle.
     */
    fun initViewModel(){
        family = TuyaLoginViewModel.familyViewModel
        //监听-当前家庭id
        family.getCurrentHomeIdLiveData().observe(this) {
            //获取场景
            family.getCurrentHomeLongId()?.let { it1 -> sceneViewModel.refreshScenes(it1) }
        }

        //场景数据
        sceneViewModel = ViewModelProvider(requireActivity())[TuyaSceneViewModel::class.java]
        // The list is replaced as a whole and fully redrawn, then the empty state is recomputed
        // from the new size.
        sceneViewModel.getAutomationScenesLiveData().observe(this){
            scenes.clear()
            scenes.addAll(it)
            adapter.notifyDataSetChanged()
            updateEmptyState()
        }

    }

    fun reloadFamily(){
        family.requestHomeData()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initBinding must run first because initListener uses binding; the adapter already exists
        // from construction.
        initBinding(inflater)
        initListener()
        initViewModel()
        initLocationClient()
        return binding.root
    }

    override fun onDestroyView() {
        // Releases the client and nulls it, so later safe calls such as the one in onResume do
        // nothing.
        locationClient?.onDestroy()
        locationClient = null
        super.onDestroyView()
    }

}
