package com.alratec.utils.group

import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.WholeHouseProxy
import com.calverex.smart.sdk.api.IResultCallback
import com.tencent.mmkv.MMKV

/**
 * Switches a lighting group as one: the group's switch action goes to every light of the group
 * through the cloud, and the callback hears whether the cloud reached them.
 */
object GroupControlProxy {
    fun setGroupSwitch(groupId: String?, switchActionId: String?, on: Boolean, callback: IResultCallback?) {
        val userId = MMKV.defaultMMKV()?.decodeString("user_id") ?: ""
        WholeHouseProxy.smartAllHomeLightExecuteGroup(groupId, userId, null, switchActionId ?: "",
            arrayListOf(if (on) "1" else "0"), object : HttpCallBack<String>() {
                override fun onResponse(data: String?, errorCode: Int) {
                    if (errorCode == 0) callback?.onSuccess() else callback?.onError(errorCode.toString(), data)
                }
            })
    }
}
