/*
 * Loads the user's home list through the home SDK and saves a chosen set of push device ids
 * through the personal message core. Each outcome is reported via resultSuccess or resultError
 * with this class's own codes. The home list call does not touch the core, which serves only the
 * save and is released in onDestroy. The two calls are independent of each other and need no set
 * order.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalMessageCore

class LineFamilyDeviceModel(
    context: Context,
    handler: SafeHandler

) : BaseModel(
    context,
    handler
), ILineFamilyDeviceModel {

    /**
     * Four codes from 0x012C to 0x012F: home list success and failure, then save device ids
     * success and failure.
     */
    companion object {
        const val WHAT_MESSAGE_GET_HOME_IDS_SUCCESS = 0x012C
        const val WHAT_MESSAGE_GET_HOME_IDS_FAILED = 0x012D
        const val WHAT_MESSAGE_SAVE_DEVICE_IDS_SUCCESS = 0x012E
        const val WHAT_MESSAGE_SAVE_DEVICE_IDS_FAILED = 0x012F
    }

    private val mPersonalMessageCore: IPersonalMessageCore =
        PersonalCore.newPersonalMessageCore()


    /**
     * get home list
     */
    override fun getFamilyList() {
        // Error code and message arrive as strings from the SDK callback and are passed on
        // unchanged.
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onError(errorCode: String?, errorMsg: String?) {
                resultError(
                    WHAT_MESSAGE_GET_HOME_IDS_FAILED,
                    errorCode,
                    errorMsg
                )
            }

            override fun onSuccess(homeBeans: List<HomeBean>?) {
                // The home list may be null and is forwarded as is, so the receiver must handle
                // null.
                resultSuccess(
                    WHAT_MESSAGE_GET_HOME_IDS_SUCCESS,
                    homeBeans
                )
            }
        })
    }

    override fun onDestroy() {
        mPersonalMessageCore.onDestroy()
    }

    override fun savePushDeviceList(devIds: List<String>) {
        // The device ids are sent as given; duplicates or an empty list are not filtered here.
        mPersonalMessageCore.savePushDeviceList(
            devIds,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    resultError(
                        WHAT_MESSAGE_SAVE_DEVICE_IDS_FAILED,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    // The Boolean result is dropped and success carries no payload, so only the
                    // code tells the receiver that the save went through.
                    resultSuccess(
                        WHAT_MESSAGE_SAVE_DEVICE_IDS_SUCCESS,
                        null
                    )
                }
            })
    }
}
