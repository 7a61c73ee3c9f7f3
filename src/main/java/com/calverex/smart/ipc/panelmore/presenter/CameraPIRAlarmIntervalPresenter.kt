/*
 * Binds a CameraPIRAlarmIntervalModel to a list view. Only message 1000 from the model is handled
 * here: it hides loading and re-renders the list. Every message is then passed on to the base
 * handler.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.model.CameraPIRAlarmIntervalModel

class CameraPIRAlarmIntervalPresenter(
    context: Context?,
    view: IBaseListView?,
    devId: String?
) : BasePanelMorePresenter(context) {

    private var mModel: CameraPIRAlarmIntervalModel? = null
    private var mView: IBaseListView? = null

    init {
        mModel = CameraPIRAlarmIntervalModel(context, devId, mHandler)
        setmModel(mModel)
        mView = view
        mView?.updateSettingList(mModel?.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1000 -> {
                mView?.hideLoading()
                mView?.updateSettingList(mModel?.listShowData)
            }
        }
        return super.handleMessage(msg)
    }

    fun onClick(id: String?) {
        // A click shows no loading and goes through onOperateClickItem, not onOperate as in
        // onChecked.
        mModel?.onOperateClickItem(id)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        // This needs a non-null view; the constructor's view argument may be null, and then the !!
        // throws.
        mView!!.showLoading()
        mModel?.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    fun onProgressChanged(id: String?, progress: Int) {}

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }
}
