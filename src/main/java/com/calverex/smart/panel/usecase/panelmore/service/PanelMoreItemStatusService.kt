/*
 * Adds to the base service the registration and removal of an IPanelItemStatus listener, plus
 * handling of a switch item toggled for an optional device.
 */
package com.calverex.smart.panel.usecase.panelmore.service

import android.content.Context

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean

abstract class PanelMoreItemStatusService : PanelMoreBaseService() {
    abstract fun registerItemsUpdateInterface(iPanelItemStatus: IPanelItemStatus?)

    abstract fun unregisterItemsUpdateInterface()

    abstract fun onSwitchChanged(mContext: Context?, switchBean: SwitchTextBean, deviceBean: DeviceBean?)
}
