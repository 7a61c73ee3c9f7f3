/*
 * Shows one device's parking mode settings list. A CameraParkingModeModel built on the inherited
 * mHandler holds the rows. Switches, clicks and checks go to its onOperate after the loading
 * indicator is shown, and results come back as handler messages. handleMessage maps each code to a
 * toast, a list refresh, or one of three detail screens, each opened with the model's devId.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraCVSensitiveActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingRecordModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingSensitiveActivity
import com.calverex.smart.ipc.panelmore.model.CameraParkingModeModel

class CameraParkingModePresenter(
    private val mContext: Context,
    private val mView: IBaseListView,
    devId: String?
) : BasePanelMorePresenter(mContext) {

    private val mModel: CameraParkingModeModel?

    init {
        // The model is built in init before setmModel and the first updateSettingList call, since
        // both of them need it.
        mModel = CameraParkingModeModel(mContext, mHandler, devId)
        setmModel(mModel)
        mView.updateSettingList(mModel?.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Loading is hidden for every incoming message, so the navigation codes 1687 to 1689 also
        // close the indicator.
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
            1203 -> mView.updateSettingList(mModel?.listShowData)
            // The intent takes the model's devId rather than the constructor argument, so the
            // detail screens use the id the model holds.
            1687 -> mView.gotoActivity(
                CameraParkingRecordModeActivity.getCameraParkingRecordModeActivityIntent(
                    mModel?.devId,
                    mContext
                )
            )
            1688 -> mView.gotoActivity(
                CameraParkingSensitiveActivity.getCameraParkingSensitiveActivityIntent(
                    mModel?.devId,
                    mContext
                )
            )
            1689 -> mView.gotoActivity(
                CameraCVSensitiveActivity.getCameraCVSensitiveActivityIntent(
                    mModel?.devId,
                    mContext
                )
            )
        }
        return super.handleMessage(msg)
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        mView.showLoading()
        // A null id skips the model call, but showLoading above has still run.
        id?.let {
            mModel?.onOperate(it, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
        }
    }

    fun onClick(id: String?) {
        mView.showLoading()
        id?.let {
            mModel?.onOperate(it, ICameraFunc.OPERATE_TYPE.CLICK, false)
        }
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        id?.let {
            mModel?.onOperate(it, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is refreshed only when the model has one. The init block, by contrast, forwards
        // a list that may be null.
        mModel?.listShowData?.let { mView.updateSettingList(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

}
