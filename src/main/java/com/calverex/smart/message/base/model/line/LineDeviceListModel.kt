/*
 * Fetches, for one home, the devices that the personal message core reports as supporting push. It
 * turns the asynchronous reply into a success or failure report through the base model's
 * resultSuccess and resultError, using this class's codes. The core instance is created with the
 * model and released in onDestroy.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalMessageCore
import com.calverex.smart.personal.core.bean.LinePushDeviceBean

class LineDeviceListModel(context: Context?, handler: SafeHandler) : BaseModel(context, handler),
    ILineDeviceListModel {
    private var mPersonalMessageCore: IPersonalMessageCore =
        PersonalCore.newPersonalMessageCore()

    /**
     * Codes 0x9000 and 0x9001 differ from those of the other line models here, so a shared handler
     * can tell this model's replies apart by value.
     */
    companion object {
        /**
         * 设备列表获取成功
         */
        const val WHAT_HOME_DEVICE_LIST_SUCCESS = 0x9000

        /**
         * 设备列表获取失败
         */
        const val WHAT_HOME_DEVICE_LIST_FAILURE = 0x9001
    }

    override fun getHomeDeviceListByIds(homeId: Long) {
        mPersonalMessageCore.getSupportPushDeviceList(
            homeId,
            object : Business.ResultListener<MutableList<LinePushDeviceBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: MutableList<LinePushDeviceBean>?,
                    apiName: String?
                ) {
                    // Error code and message are null when the core passes no response object.
                    resultError(
                        WHAT_HOME_DEVICE_LIST_FAILURE,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: MutableList<LinePushDeviceBean>?,
                    apiName: String?
                ) {
                    // The list is forwarded as given, so a null result reaches the receiver as
                    // null.
                    resultSuccess(WHAT_HOME_DEVICE_LIST_SUCCESS, result)
                }
            })

    }


    override fun onDestroy() {
        mPersonalMessageCore.onDestroy()
    }
}
