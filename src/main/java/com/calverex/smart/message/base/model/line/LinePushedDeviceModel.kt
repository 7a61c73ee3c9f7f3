/*
 * Loads the checked push device list and saves the final selection, both through the personal
 * message core. Outcomes are reported through resultSuccess and resultError with codes 0x8000 to
 * 0x8003. LineModel's device count request calls the same getCheckedPushDeviceList but reports
 * only a number, whereas this model forwards the whole list. The core is created with the model
 * and released in onDestroy.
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

class LinePushedDeviceModel(
    context: Context,
    handler: SafeHandler

) : BaseModel(
    context,
    handler
), ILinePushedDeviceModel {

    /**
     * Codes 0x8000 to 0x8003: list success and failure, then save selection success and failure.
     */
    companion object {
        const val WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS = 0x8000
        const val WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED = 0x8001
        const val WHAT_MESSAGE_SAVE_CHECKED_DEVICE_SUCCESS = 0x8002
        const val WHAT_MESSAGE_SAVE_CHECKED_DEVICE_FAILED = 0x8003
    }

    private val mPersonalMessageCore: IPersonalMessageCore =
        PersonalCore.newPersonalMessageCore()


    /**
     * get device list
     */
    override fun getPushedDeviceList() {
        mPersonalMessageCore.getCheckedPushDeviceList(object :
            Business.ResultListener<MutableList<LinePushDeviceBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: MutableList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                // Error code and message are null when no response object is given.
                resultError(
                    WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED,
                    bizResponse?.errorCode,
                    bizResponse?.errorMsg
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: MutableList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                // The list goes out unchanged, so null and empty replies both reach the receiver
                // and must be handled there, unlike LineModel, which turns them into 0.
                resultSuccess(
                    WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS,
                    result
                )
            }
        })


    }

    override fun onDestroy() {
        mPersonalMessageCore.onDestroy()
    }

    override fun saveFinalPushDeviceList(devIds: List<String>) {
        // Uses saveFinalPushDeviceList, not the savePushDeviceList call used by
        // LineFamilyDeviceModel; the ids are sent as given.
        mPersonalMessageCore.saveFinalPushDeviceList(
            devIds,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    resultError(
                        WHAT_MESSAGE_SAVE_CHECKED_DEVICE_FAILED,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    // The Boolean reply is dropped and success carries null, so the receiver
                    // learns of success only from the code.
                    resultSuccess(
                        WHAT_MESSAGE_SAVE_CHECKED_DEVICE_SUCCESS,
                        null
                    )
                }
            })
    }
}
