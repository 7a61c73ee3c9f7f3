/*
 * Runs one device's collision alert settings list. It builds a CameraCollisionAlertModel on the
 * inherited mHandler, shows the model's list, and sends taps, checks and switches to the model as
 * onOperate calls. The model answers through handleMessage. Depending on msg.what, that shows a
 * success or fail toast, refreshes the list, or opens CameraCollisionSensitiveActivity. onResume
 * re-reads the list, and onDestroy releases the model after the base cleanup.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity
import com.calverex.smart.ipc.panelmore.model.CameraCollisionAlertModel

class CameraCollisionAlertPresenter(
    private val mContext: Context,
    private val mView: IBaseListView,
    devId: String?
) : BasePanelMorePresenter(mContext) {

    /**
     * A property initializer runs after the base constructor and before the init block. So
     * mHandler is read from the already built base part, and the init block below can use the
     * model.
     */
    private val mModel: CameraCollisionAlertModel? = CameraCollisionAlertModel(
        mContext,
        mHandler,
        devId
    )

    init {
        this.setmModel(mModel)
        mView.updateSettingList(mModel?.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        // This runs for every message, so any reply from the model clears the indicator raised by
        // onClick, onChecked or onSwitched.
        mView.hideLoading()
        when (msg.what) {
            1115 -> {
                CameraToastUtil.shortToast(mContext, R.string.success)
                mView.hideLoading()
            }
            1116 -> {
                mView.hideLoading()
                CameraToastUtil.shortToast(mContext, R.string.fail)
            }
            1203 -> {
                mView.updateSettingList(mModel?.listShowData)
            }
            1687 -> mView.gotoActivity(
                CameraCollisionSensitiveActivity.getCameraCollisionSensitiveActivityIntent(
                    mModel?.devId,
                    mContext
                )
            )
        }
        return super.handleMessage(msg)
    }

    fun onClick(id: String?) {
        mView.showLoading()
        id?.let {
            mModel?.onOperate(
                it,
                ICameraFunc.OPERATE_TYPE.CLICK, false
            )
        }
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        id?.let {
            mModel?.onOperate(
                it,
                ICameraFunc.OPERATE_TYPE.CHECK, isChecked
            )
        }
    }

    override fun onResume() {
        super.onResume()
        mModel?.listShowData?.let { mView.updateSettingList(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        mView.showLoading()
        id?.let {
            mModel?.onOperate(
                it,
                ICameraFunc.OPERATE_TYPE.SWITCH, isOpen
            )
        }
    }

}
