/*
 * Contract for the Line notify screen: request methods return nothing, while menu items and user
 * region come back directly.
 */
package com.calverex.smart.message.base.model.line

import com.calverex.stencil.bean.MenuBean

interface ILineModel {
    fun getEncryptUUid(nativeUrl: String, appId: Int)
    fun getLineNotifyItems(): MutableList<MenuBean>
    fun getPushedDeviceCount()
    fun getSwitchStatus()
    fun getUserRegion(): String?
    fun closeLinePushStatus()
}
