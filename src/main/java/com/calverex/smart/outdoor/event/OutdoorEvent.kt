/*
 * Declares three accessors, each returning a ThingLiveData channel for one payload type: device
 * refresh data, activator panel events or device removal events.
 */
package com.calverex.smart.outdoor.event

import com.calverex.android.eventbus.ThingLiveData
import com.calverex.smart.outdoor.data.api.bean.ODDeviceRefreshJson
import com.calverex.smart.outdoor.data.api.bean.ODDeviceRemoveEvent
import com.calverex.smart.outdoor.data.api.bean.OutdoorActivatorPanelEvent

interface OutdoorEvent {
    fun deviceRefresh(): ThingLiveData<ODDeviceRefreshJson>
    fun deviceActivator(): ThingLiveData<OutdoorActivatorPanelEvent>
    fun deviceRemoved(): ThingLiveData<ODDeviceRemoveEvent>
}
