package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.uiview.adapter.SettingItem
import com.calverex.smart.ipc.camera.ui.R

/** The camera's sound: its prompt tones on or off, and its speaker's volume (0-100). */
class CameraVoiceVolumeAdjustPresenter(context: Context, view: IBaseListView, devId: String?) :
    CameraSettingPresenter(context, view, devId) {

    override fun listShowData(): List<SettingItem> = listOf(
        switchItem("device_sound", R.string.ipc_settings_device_sound_switch),
        seek("device_volume", R.string.ipc_settings_device_volume, 100))
}
