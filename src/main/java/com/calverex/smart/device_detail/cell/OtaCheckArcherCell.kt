/*
 * Shows a "check firmware update" row for the current device and opens the OTA upgrade page when
 * tapped. onResume calls getCellShow, which restores otaCellBean from a per-device cache. It then
 * launches a coroutine in viewModelScope that queries the repository, maps the result to a status
 * code, writes the cache and asks the container to refresh. onBindView draws the row from
 * otaCellBean, and show returns its show flag, so whether the row is visible depends on the last
 * check. onCreate must run before onResume and onBindView, because both read the lateinit
 * viewModel.
 */
package com.calverex.smart.device_detail.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.bean.OTACellBean
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository

import kotlinx.coroutines.launch

@ArcherCell(name = "check_firmware_update", type = CellType.DEFAULT)
class OtaCheckArcherCell : AbsBaseArcherCell() {
    val TAG = "OtaCheckArcherCell"
    var mContext: Context? = null

    /**
     * Starts hidden with status -1. Status codes are 0 for no new version, 1 for an update ready,
     * 2 for updating or waiting for wake, and -1 for unknown.
     */
    var otaCellBean:OTACellBean = OTACellBean(false,-1)

    lateinit var dataBinding: DetailItemRightSubtitleBinding
    var repo:IDeviceRepository? = null
    lateinit var viewModel: DeviceDetailViewModel

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only an OK result from request 1002. The returned state is only logged, and the
        // row is redrawn from the current otaCellBean.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            if (data == null) {
                return
            }
            if (data.hasExtra("ota_upgrade_state")) {
                val stateLevel = data.getIntExtra("ota_upgrade_state", -1)
                L.d(TAG, "obtain upgrade state from ota page: $stateLevel")
                containerControl.updateCell(this)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onCreate(context: Context?) {
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate"+viewModel)
        this.mContext = context
        this.repo = viewModel.iDeviceRepository
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_item_right_subtitle, parent, false)
    }

    override fun onStop() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onResume() {
        getCellShow()
    }

    override fun onBindView(view: View): IThingBaseData? {
        L.d(TAG, "onBindView")
        val context = view.context

        dataBinding = DetailItemRightSubtitleBinding.bind(view)
        dataBinding.menuListTitle.text = context.getString(R.string.check_firmware_update)
        // With status 2 the subtitle is blank, with status 1 it is hidden and the red dot shows,
        // and with 0 or -1 it shows the "no update" text.
        dataBinding.menuListSubTitle.text = if (otaUpgrading()) "" else context.getString(R.string.firmware_no_update_title)
        dataBinding.ivRedDot.visibility = if (otaHasNewVersion()) View.VISIBLE else View.GONE
        dataBinding.menuListSubTitle.visibility = if (otaHasNewVersion()) View.GONE else View.VISIBLE

        dataBinding.root.setOnClickListener {
            // The statistics event is recorded before navigating.
            StatUtil.setSubFunctionEvent("check_firmware_update", viewModel, viewModel.deviceBean)
            gotoFirmwareUpgrade()
        }
        return null
    }

    /**
     * 获取ota 状态
     */
    private fun getCellShow(){
        val curDevice=viewModel.deviceBean
        // Early returns leave otaCellBean unchanged, so show keeps reporting the previous value.
        if (curDevice == null){
            return
        }
        // 仅非分享且支持 OTA 升级模式的设备才检查
        if (curDevice.isShare || curDevice.otaUpgradeModes == null || curDevice.otaUpgradeModes.isEmpty()) {
            return
        }

        if (isThirdPartMatter(curDevice)) {
            return
        }

        //初始值在缓存里面取
        val cacheStr = CacheUtil.getCache(curDevice, CacheUtil.CHECK_FIRMWARE_UPDATE)
        // An empty string means nothing is cached. A parsed cache entry replaces the whole bean,
        // but the container is refreshed only when the cached entry says the row is shown.
        if(cacheStr.isNotEmpty()){
            otaCellBean = JSON.parseObject(cacheStr,OTACellBean::class.java)
            if (otaCellBean.show) {
                containerControl.updateCell(this)
            }
        }

        //然后再更新最新的ota状态
        viewModel.viewModelScope.launch {
            // Captured before the check so that a row going from shown to hidden is refreshed too.
            // For example, if the cache gave show=true and the check then fails, show becomes
            // false and updateCell still runs.
            val wasShown = otaCellBean.show
            // With no context the check is skipped, and a refresh happens only if the row was
            // already shown.
            mContext?.let { context ->
                try {
                    var status = repo?.let { repository ->
                        val devId = curDevice.devId
                        repository.checkOtaUpdateStatus(context, devId)
                    }

                    // A null status, from a null repo or a null result, hides the row but keeps
                    // the old otaStatus, and that state is still cached.
                    status?:apply {
                        otaCellBean.show=false
                        L.e(TAG,"ota is null")
                    }
                    status?.let{ checkStatus->
                        otaCellBean.otaStatus = when(checkStatus){
                            OTACheckStatusEnum.NO_NEW_VERSION->{
                                0
                            }
                            OTACheckStatusEnum.UPDATING,OTACheckStatusEnum.WAIT_FOR_WAKING->{
                                2
                            }
                            OTACheckStatusEnum.READY->{
                                1
                            }
                            else->{
                                -1
                            }

                        }
                        otaCellBean.show = true
                    }
                    // A new bean is cached so the stored snapshot is separate from the mutable
                    // field.
                    val result = OTACellBean(otaCellBean.show,otaCellBean.otaStatus)
                    CacheUtil.setCache(curDevice,CacheUtil.CHECK_FIRMWARE_UPDATE,result)
                } catch (e: Exception) {
                    // An exception before setCache skips the cache write, so the cache keeps its
                    // earlier value while the row is hidden.
                    otaCellBean.otaStatus = -1
                    otaCellBean.show=false
                    L.e(TAG,"ota exception")
                }
            }
            // The container is told to refresh when the cell should be visible or was visible before.
            if (otaCellBean.show || wasShown) {
                containerControl.updateCell(this@OtaCheckArcherCell)
            }
        }
    }

    /**
     * OTA服务页面跳转
     */
    private fun gotoFirmwareUpgrade() {
        // The OTA page is reached through a service looked up by interface name. If no service is
        // registered, the tap does nothing.
        var service = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsOtaCallerService::class.java.name) as AbsOtaCallerService?
        if (service == null) {
            return
        }
        service.goFirmwareUpgrade(mContext, viewModel.mDevId, false)
    }

    /**
     * OTA是否有新版本
     */
    private fun otaHasNewVersion() = otaCellBean.otaStatus==1

    /**
     * OTA是否升级中
     */
    private fun otaUpgrading() = otaCellBean.otaStatus==2

    override suspend fun show(): Boolean {
        return otaCellBean.show
    }
}
