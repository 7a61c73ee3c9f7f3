/*
 * Presenter for the extra no-disturb settings screen. It builds its model with the presenter's
 * handler, so replies from the model come back as messages to handleMessage. A message with code
 * 100 calls refresh, which reads the list from the model synchronously and hands it to the view.
 * Code -100 shows an error tip. Switch toggles go from the view through onSwitchChecked to the
 * model.
 */
package com.calverex.smart.message.base.controller

import android.content.Context
import android.os.Message

import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.mvp.view.IView
import com.calverex.smart.message.base.model.nodisturb.INoDisturbMoreSettingModel
import com.calverex.smart.message.base.model.nodisturb.NoDisturbMoreSettingModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean

interface NoDisturbMoreSettingController {
    interface NoDisturbMoreSettingView : IView {
        fun updateList(nodisturbSwitchList: List<MenuBean>)
    }

    class NoDisturbMoreSettingPresenter(
        var mContext: Context,
        var mView: NoDisturbMoreSettingView
    ) : BasePresenter() {
        private val mModel: INoDisturbMoreSettingModel =
            NoDisturbMoreSettingModel(mContext, mHandler)

        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                // data error
                -100 -> {
                    // A message with code -100 must carry a Result in obj, or this cast throws
                    // ClassCastException.
                    val res = msg.obj as Result
                    NetworkErrorHandler.showErrorTip(mContext, res.errorCode, res.error)
                }
                // data reload
                100 -> refresh()
            }
            // Handled and unhandled codes alike still go on to the base class.
            return super.handleMessage(msg)
        }

        fun onSwitchChecked(bean: MenuBean, checked: Boolean) {
            if (bean.tag == "TAG_NORMAL") {

            } else if (bean.tag == "TAG_OTHER") {
                mModel.switchPushStatusByType(PushType.PUSH_MARKETING, checked)
            }
        }

        fun refresh() {
            mView.updateList(mModel.getNoDisturbMoreSettingList())
        }
    }
}
