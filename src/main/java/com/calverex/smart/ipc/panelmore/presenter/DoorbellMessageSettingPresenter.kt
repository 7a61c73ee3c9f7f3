package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.uiview.adapter.SettingItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageLengthActivity

/**
 * The doorbell's voice messages: whether visitors may leave one, how long one may be (its own
 * screen) and the volume it is played at.
 */
class DoorbellMessageSettingPresenter(context: Context, private val view: IBaseListView, devId: String?) :
    CameraSettingPresenter(context, view, devId) {

    init {
        updateSettingList()
    }

    override fun listShowData(): List<SettingItem> = listOf(
        switchItem("vmsg_switch", R.string.doorbell_vmsg_switch),
        link("vmsg_duration", R.string.doorbell_visitor_vmsg_duration,
            mModel.value("vmsg_duration")?.let { mContext.getString(R.string.doorbell_vmsg_seconds, it.toString()) }),
        seek("vmsg_volume", R.string.doorbell_vmsg_volume, 100))

    fun updateList() = updateSettingList()

    fun onSeekChanged(key: String?, progress: Int) = onProgressChanged(key, progress)

    override fun onClick(key: String?) {
        if (key == "vmsg_duration") {
            view.gotoActivity(DoorbellMessageLengthActivity.gotoDoorbellMessageActivityIntent(mModel.devId, mContext))
        }
    }
}
