/*
 * Backs the Line notify settings screen. Request methods call the personal message core after
 * reading the current user from the home SDK where needed. They answer asynchronously through
 * resultSuccess or resultError using codes 0x6000 to 0x6007, while getLineNotifyItems and
 * getUserRegion answer directly. The menu rows carry LINE_CHECK_STATUS_TAG and LINE_COUNT_TAG,
 * which give the switch row and the device count row stable identifiers. One core instance is held
 * per model and released in onDestroy.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import android.text.Html

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.utils.MessageContants
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalMessageCore
import com.calverex.smart.personal.core.bean.LinePushDeviceBean
import com.calverex.stencil.bean.MenuBean

class LineModel(
    context: Context,
    handler: SafeHandler
) : BaseModel(context, handler), ILineModel {
    /**
     * WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS here is 0x6006 and carries a count, while the same
     * name in LinePushedDeviceModel is 0x8000 and carries a list, so a handler serving both must
     * go by value.
     */
    companion object {
        /**
         * Tags identifying the two rows built by getLineNotifyItems.
         */
        const val LINE_CHECK_STATUS_TAG = "LINE_CHECK_STATUS_TAG"
        const val LINE_COUNT_TAG = "LINE_COUNT_TAG"

        /**
         * 获取开启状态成功
         */
        const val WHAT_GET_SWITCH_STATUS_SUCCESS = 0x6000

        /**
         * 获取开启状态失败
         */
        const val WHAT_GET_SWITCH_STATUS_FAILURE = 0x6001

        /**
         * 设置开启状态成功
         */
        const val WHAT_SET_SWITCH_STATUS_SUCCESS = 0x6002

        /**
         * 设置开启状态失败
         */
        const val WHAT_SET_SWITCH_STATUS_FAILURE = 0x6003

        /**
         * uuid获取成功
         */
        const val WHAT_GET_UUID_SUCCESS = 0x6004

        /**
         * uuid获取失败
         */
        const val WHAT_GET_UUID_FAILURE = 0x6005

        /**
         * line已推送设备列表  查询成功
         */
        const val WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS = 0x6006

        /**
         * line已推送设备列表  查询失败
         */
        const val WHAT_MESSAGE_GET_CHECKED_DEVICE_FAILED = 0x6007
    }

    private val mPersonalMessageCore: IPersonalMessageCore =
        PersonalCore.newPersonalMessageCore()

    /**
     * 获取加密uuid
     */
    override fun getEncryptUUid(nativeUrl: String, appId: Int) {
        val curUser: User? = ThingHomeSdk.getUserInstance().user
        // Without a signed-in user the method returns before any request, so neither resultSuccess
        // nor resultError is called and a caller waiting for a reply gets none.
        if (curUser == null) {
            return
        }
        // The user's uid, the native URL and the app id are all sent to the core; the returned
        // string is forwarded unchanged on success.
        mPersonalMessageCore.getLineUUid(
            curUser.uid,
            nativeUrl, appId, object : Business.ResultListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: String?,
                    apiName: String?
                ) {
                    // Error code and message are both null when the core passes no response
                    // object.
                    resultError(WHAT_GET_UUID_FAILURE, bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: String?,
                    apiName: String?
                ) {
                    resultSuccess(WHAT_GET_UUID_SUCCESS, result)
                }

            })
    }

    override fun getLineNotifyItems(): MutableList<MenuBean> {
        // A new list is built on every call, so callers may change it without affecting later
        // calls.
        val list: MutableList<MenuBean> = ArrayList()
        val bean = MenuBean()
        bean.tag = LINE_CHECK_STATUS_TAG
        // Titles come from the application obtained through MicroContext, so the list can be built
        // without an activity.
        bean.title = MicroContext.getApplication().getString(R.string.thing_open_line_notify)
        bean.switchMode = 2
        list.add(bean)

        val bean2 = MenuBean()
        bean2.tag = LINE_COUNT_TAG
        bean2.switchMode = 0
        bean2.title = MicroContext.getApplication().getString(R.string.thing_line_notify_devices)
        bean2.titleColor =
            MicroContext.getApplication().resources.getColor(R.color.thing_theme_color_b6_n3)
        bean2.subTitle = Html.fromHtml("")
        list.add(bean2)
        return list
    }

    /**
     * 获取推送设备数量
     */
    override fun getPushedDeviceCount() {
        //Query the list of push devices
        mPersonalMessageCore.getCheckedPushDeviceList(object :
            Business.ResultListener<MutableList<LinePushDeviceBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: MutableList<LinePushDeviceBean>?,
                apiName: String?
            ) {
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
                // Null and empty replies both become 0, so the receiver always gets an Int; for
                // example, three devices give 3 and a null list gives 0.
                if (result != null && !result.isEmpty()) {
                    resultSuccess(
                        WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS,
                        result.size
                    )
                } else {
                    resultSuccess(
                        WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS,
                        0
                    )
                }
            }
        })
    }

    /**
     * 获取switch状态
     */

    override fun getSwitchStatus() {
        // This query and closeLinePushStatus both address the same MessageContants.LINE_PUSH_TYPE.
        mPersonalMessageCore.getPushSwitchStatusByType(
            MessageContants.LINE_PUSH_TYPE,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    resultError(
                        WHAT_GET_SWITCH_STATUS_FAILURE,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    // The Boolean is forwarded as is and may be null.
                    resultSuccess(WHAT_GET_SWITCH_STATUS_SUCCESS, result)
                }

            })
    }

    /**
     * 获取用户region
     */
    override fun getUserRegion(): String? {
        val curUser: User? = ThingHomeSdk.getUserInstance().user
        // Returns null when there is no user or the user has no domain; otherwise returns the
        // domain's region code.
        return if (curUser?.domain != null) {
            curUser.domain.regionCode
        } else {
            null
        }

    }


    override fun onDestroy() {
        // Releases the core created with this model; it is the only cleanup here.
        mPersonalMessageCore.onDestroy()
    }

    override fun closeLinePushStatus() {
        // On success the reply carries the core's Boolean result under
        // WHAT_SET_SWITCH_STATUS_SUCCESS. Failures use WHAT_SET_SWITCH_STATUS_FAILURE with the
        // response's code and message.
        mPersonalMessageCore.setPushSwitchStatusByType(
            MessageContants.LINE_PUSH_TYPE,
            true, object :
                Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    resultError(
                        WHAT_SET_SWITCH_STATUS_FAILURE,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    resultSuccess(WHAT_SET_SWITCH_STATUS_SUCCESS, result)
                }

            })
    }

}
