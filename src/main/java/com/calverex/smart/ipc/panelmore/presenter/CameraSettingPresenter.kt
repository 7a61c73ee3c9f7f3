package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import android.widget.Toast
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.uiview.adapter.SettingItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.model.CameraSettingModel

/**
 * A settings list of one camera: the rows drawn from the camera's data points, and each row's
 * operation sent to the camera. A switch or slider row's key is its point's code; a choice row's
 * key is "code=value". The list is drawn again when the camera has taken a value, on resume, and
 * a refusal is told.
 */
abstract class CameraSettingPresenter(
    protected val mContext: Context,
    private val mView: IBaseListView,
    devId: String?
) : BasePanelMorePresenter(mContext) {

    protected val mModel = CameraSettingModel(mHandler, devId)

    abstract fun listShowData(): List<SettingItem>

    fun updateSettingList() {
        mView.updateSettingList(listShowData())
    }

    override fun handleMessage(msg: Message): Boolean {
        mView.hideLoading()
        when (msg.what) {
            CameraSettingModel.MSG_UPDATE -> updateSettingList()
            CameraSettingModel.MSG_FAIL -> Toast.makeText(mContext, R.string.fail, Toast.LENGTH_SHORT).show()
        }
        return super.handleMessage(msg)
    }

    fun onSwitched(key: String?, isOpen: Boolean) {
        key ?: return
        mView.showLoading()
        mModel.publish(key, isOpen)
    }

    fun onChecked(key: String?, isChecked: Boolean) {
        val parts = key?.split("=", limit = 2) ?: return
        if (!isChecked || parts.size < 2 || parts[1] == mModel.value(parts[0])?.toString()) return
        mView.showLoading()
        mModel.publish(parts[0], parts[1])
    }

    fun onProgressChanged(key: String?, progress: Int) {
        key ?: return
        mView.showLoading()
        mModel.publish(key, progress)
    }

    /** A link row was tapped: the screens with such rows open what it leads to. */
    open fun onClick(key: String?) {}

    override fun onResume() {
        super.onResume()
        updateSettingList()
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    protected fun text(code: String, title: Int, value: String?) =
        SettingItem(SettingItem.TEXT, code, mContext.getString(title)).also { it.value = value }

    protected fun switchItem(code: String, title: Int) =
        SettingItem(SettingItem.SWITCH, code, mContext.getString(title)).also {
            it.checked = mModel.value(code) == true
        }

    protected fun seek(code: String, title: Int, max: Int) =
        SettingItem(SettingItem.SEEK, code, mContext.getString(title)).also {
            it.max = max
            it.progress = (mModel.value(code) as? Number)?.toInt() ?: 0
        }

    protected fun link(code: String, title: Int, value: String?) =
        SettingItem(SettingItem.CLICK, code, mContext.getString(title)).also { it.value = value }

    /** One choice row per value of the point, the current one checked. */
    protected fun choices(code: String, options: List<Pair<String, String>>): List<SettingItem> {
        val current = mModel.value(code)?.toString()
        return options.map { (value, title) ->
            SettingItem(SettingItem.CHECK, "$code=$value", title).also { it.checked = value == current }
        }
    }
}
