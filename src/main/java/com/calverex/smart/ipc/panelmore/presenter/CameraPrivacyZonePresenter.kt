/*
 * Shows one device's privacy zone settings list through CameraPrivacyZoneContract.Model,
 * implemented by CameraPrivacyZoneModel on the inherited mHandler. View events become onOperate
 * calls with the raw, possibly null id. Model messages become toasts, list refreshes, or a jump to
 * CameraPrivacyZoneSettingActivity. onResume and each 1678 message re-read listShowData, so the
 * list follows the model.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneSettingActivity
import com.calverex.smart.ipc.panelmore.contract.CameraPrivacyZoneContract
import com.calverex.smart.ipc.panelmore.model.CameraPrivacyZoneModel

class CameraPrivacyZonePresenter(
    val mContext: Context,
    val mView: IBaseListView,
    val devId: String
) : BasePanelMorePresenter(mContext) {

    /**
     * The property is lazy, but the init block reads it at once, so the model is built during
     * construction with the constructor's devId.
     */
    private val mModel: CameraPrivacyZoneContract.Model by lazy {
        CameraPrivacyZoneModel(
            mContext,
            mHandler,
            devId
        )
    }

    init {
        setmModel(mModel)
        mView.updateSettingList(mModel.listShowData)
    }



    override fun handleMessage(msg: Message): Boolean {
        // Every message clears loading first, including 1688, which only opens a screen.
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
            1678 -> mView.updateSettingList(mModel.listShowData)
            1688 ->
                mView.gotoActivity(
                    CameraPrivacyZoneSettingActivity
                        .getCameraPrivacyZoneSettingActivityIntent(
                            devId,
                            mContext
                        )
                )
        }
        return super.handleMessage(msg)
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        mView.showLoading()
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }

    fun onClick(id: String?) {
        mView.showLoading()
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    override fun onDestroy() {
        // Base cleanup runs before the model's onDestroy.
        super.onDestroy()
        mModel.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mView.updateSettingList(mModel.listShowData)
    }
}
