package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import android.text.format.Formatter
import com.calverex.smart.camera.uiview.adapter.SettingItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.model.CameraSettingModel
import com.calverex.smart.ipc.panelmore.view.IStorageCardView

/**
 * The camera's SD card: its state (sd_status: 1 normal, 2 abnormal, 3 short of space, 4
 * formatting, 5 none), its space (sd_storage: "total|used|free" in KB), recording to it and the
 * recording mode, and formatting it.
 */
class StoragePresenter(context: Context, private val view: IStorageCardView, devId: String?) :
    CameraSettingPresenter(context, view, devId) {

    /** Asks the camera for its card's state; the answer comes after the screen is made. */
    fun requestIsExistSDcard() {
        mHandler.post {
            updateSettingList()
            when (mModel.value("sd_status")?.toString()) {
                null -> view.showTimeOutDialog()
                "5" -> view.showSDCardNoneDialog()
                "2" -> view.showSDCardErrorDialog()
                "3" -> view.showSDCardMerroylessDialog()
                "4" -> view.showSDCardFormat()
                else -> view.dismissSDCardNoneDialog()
            }
        }
    }

    fun formatSDcard() {
        view.showLoading()
        mModel.publish("sd_format", true)
    }

    fun onSwitch(key: String?, isOpen: Boolean) = onSwitched(key, isOpen)

    override fun onClick(key: String?) {
        if (key == "sd_format") view.confirmSDCardFormatDialog()
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == CameraSettingModel.MSG_UPDATE) view.showRecycleView()
        return super.handleMessage(msg)
    }

    override fun listShowData(): List<SettingItem> {
        val space = mModel.value("sd_storage")?.toString()?.split("|")
        fun size(i: Int) = space?.getOrNull(i)?.toLongOrNull()?.let { Formatter.formatFileSize(mContext, it * 1024) }
        return listOf(
            text("sd_total", R.string.ipc_sdcard_capacity_total, size(0)),
            text("sd_used", R.string.ipc_sdcard_capacity_used, size(1)),
            text("sd_free", R.string.ipc_sdcard_capacity_residue, size(2)),
            switchItem("record_switch", R.string.ipc_sdcard_record_switch)
        ) + choices("record_mode", listOf(
            "1" to mContext.getString(R.string.ipc_sdcard_record_mode_event),
            "2" to mContext.getString(R.string.ipc_sdcard_record_mode_ctlon))
        ) + link("sd_format", R.string.ipc_sdcard_format, null)
    }
}
