package com.alratec.communication.sdk3.response

import com.lenovo.plugin.smarthome.aidl.GadgetInfo

/**
 * The gadgets of one home the user can see, own and shared ones (member "1" marks the own).
 */
class DeviceListInfo {
    var home_id: String? = null
    var gadgets: ArrayList<GadgetInfo> = ArrayList()
}
