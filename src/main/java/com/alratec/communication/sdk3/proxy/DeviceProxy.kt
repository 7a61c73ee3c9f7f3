package com.alratec.communication.sdk3.proxy

import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.HttpManager
import com.alratec.communication.sdk3.response.DeviceListInfo
import com.google.gson.reflect.TypeToken
import com.lenovo.plugin.smarthome.aidl.GadgetInfo

/**
 * The devices of the user's homes. A successful answer also replaces the gadgets DataPool holds,
 * so its reads (own gadgets, gadgets shared with the user) show the answer.
 */
object DeviceProxy {
    fun getAllDevices(callback: HttpCallBack<ArrayList<DeviceListInfo?>?>?) {
        val type = object : TypeToken<ArrayList<DeviceListInfo?>>() {}.type
        HttpManager.post("/device/list", emptyMap<String, String>(), type, object : HttpCallBack<ArrayList<DeviceListInfo?>?>() {
            override fun onResponse(data: ArrayList<DeviceListInfo?>?, code: Int) {
                if (code == 0 && data != null) {
                    val gadgets = ArrayList<GadgetInfo>()
                    for (home in data) {
                        home?.let { gadgets.addAll(it.gadgets) }
                    }
                    DataPool.setGadgets(gadgets)
                }
                callback?.onResponse(data, code)
            }
        })
    }
}
