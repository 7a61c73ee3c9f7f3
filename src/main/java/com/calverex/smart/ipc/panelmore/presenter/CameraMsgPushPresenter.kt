/*
 * Shows the message push settings list for one device. Item actions go to a CameraMsgPushModel,
 * and the model's handler messages become toasts and list refreshes. The model is created in init
 * with the inherited mHandler and handed to the base through setmModel before the first list
 * render.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.model.CameraMsgPushModel

class CameraMsgPushPresenter(
    private val mContext: Context,
    private val mView: IBaseListView,
    devId: String?
) : BasePanelMorePresenter(mContext) {

    private val mModel: CameraMsgPushModel?

    init {
        mModel = CameraMsgPushModel(mContext, mHandler, devId)
        setmModel(mModel)
        mView.updateSettingList(mModel?.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Loading is cleared before the switch, so every reply ends the loading state, including
        // codes that have no branch.
        mView.hideLoading()
        when (msg.what) {
            1679 -> {
                CameraToastUtil.shortToast(mContext, R.string.success)
                mView.hideLoading()
            }
            1680 -> {
                mView.hideLoading()
                CameraToastUtil.shortToast(mContext, R.string.fail)
            }
            1678 -> {
                mView.updateSettingList(mModel?.listShowData)
            }
            else -> {}
        }
        return super.handleMessage(msg)
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        mView.showLoading()
        // The id must be non-null, because the !! throws NullPointerException after showLoading
        // has already run. The same holds for onClick and onChecked.
        mModel?.onOperate(id!!, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }

    fun onClick(id: String?) {
        mView.showLoading()
        mModel?.onOperate(id!!, ICameraFunc.OPERATE_TYPE.CLICK, false)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        mModel?.onOperate(id!!, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    override fun onResume() {
        super.onResume()
        if (null != mModel) {
            mView.updateSettingList(mModel.listShowData)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Base cleanup runs first, then the model is released.
        mModel?.onDestroy()
    }

}
