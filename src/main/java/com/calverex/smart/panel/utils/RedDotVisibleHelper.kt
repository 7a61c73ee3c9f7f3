/*
 * Decides whether a red dot shows for a product. A preference holds a JSON object mapping user ids
 * to arrays of product ids, and the dot shows unless the product id is listed under the user's id.
 * The no-argument call reads deviceId, so that must be set first.
 */
package com.calverex.smart.panel.utils

import com.alibaba.fastjson.JSON
import com.calverex.sdk.blelib.utils.StringUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.constants.PreferenceConstants
import com.calverex.smart.sdk.bean.DeviceBean

object RedDotVisibleHelper {
    fun getCurrentPidRedDotStatus(): Boolean {
        // An unknown device gives false, so no dot.
        val devBean: DeviceBean = getDeviceInfo() ?: return false
        return getCurrentPidRedDotStatus(
            PreferenceConstants.redDotShow,
            getSUID(),
            devBean.productId
        )
    }

    @JvmStatic
    fun getCurrentPidRedDotStatus(name: String, uid: String, pid: String): Boolean {
        val str = PreferencesUtil.getString(name, "")
        // A blank or missing preference shows the dot; with {"u1":["p1"]}, uid u1 and pid p1 give
        // false, while pid p2 gives true.
        return if (StringUtils.isBlank(str)) {
            true
        } else {
            val jsonObj = JSON.parseObject(str)
            val arr = jsonObj.getJSONArray(uid)
            !(arr != null && arr.contains(pid))
        }
    }

    /**
     * 获取当前设备的信息
     */
    private fun getDeviceInfo(): DeviceBean? {
        return ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)
    }

    private var sUID: String = ""

    fun getSUID(): String {
        val mPresenter =
            PluginManager.service(IBaseUser::class.java)
        // Returns the current uid when it differs from sUID. Otherwise, or with no user
        // service, the result is sUID.
        if (mPresenter != null && sUID != mPresenter.uid) {
            val uid: String = mPresenter.uid
            return uid
        }
        return sUID
    }

    /**
     * While a user service exists, getSUID returns its uid anyway, so this value only matters
     * without one.
     */
    fun setSUID(sUID: String) {
        this.sUID = sUID
    }

    /**
     * 当前设备ID
     */
    var deviceId = ""
}
