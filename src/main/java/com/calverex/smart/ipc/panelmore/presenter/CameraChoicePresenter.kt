package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.uiview.adapter.SettingItem
import com.calverex.smart.ipc.camera.ui.R

/**
 * A screen that picks one value of one data point of the camera, from the options (value, title).
 */
open class CameraChoicePresenter(
    context: Context,
    view: IBaseListView,
    devId: String?,
    private val code: String,
    private val options: List<Pair<String, String>>
) : CameraSettingPresenter(context, view, devId) {

    init {
        updateSettingList()
    }

    override fun listShowData(): List<SettingItem> = choices(code, options)
}

/** Talk mode: one-way (press to talk) or two-way. */
class CameraTalkModePresenter(context: Context, view: IBaseListView, devId: String?) :
    CameraChoicePresenter(context, view, devId, "talk_mode", listOf(
        "1" to context.getString(R.string.ipc_talk_one_way),
        "2" to context.getString(R.string.ipc_talk_two_way)))

/** The camera's time zone, by whole hours from UTC-12:00 to UTC+14:00. */
class CameraTimeZoneSelectPresenter(context: Context, view: IBaseListView, devId: String?) :
    CameraChoicePresenter(context, view, devId, "time_zone", (-12..14).map {
        val zone = String.format("%s%02d:00", if (it < 0) "-" else "+", Math.abs(it))
        zone to "UTC$zone"
    })

/** How a two-lens camera lays out its pictures. */
class CameraVideoLayoutPresenter(context: Context, view: IBaseListView, devId: String?) :
    CameraChoicePresenter(context, view, devId, "video_layout", listOf(
        "0" to context.getString(R.string.ipc_video_layout_pip),
        "1" to context.getString(R.string.ipc_video_layout_split)))

/** A battery camera's work mode: saving power or always recording. */
class CameraWorkModePresenter(context: Context, view: IBaseListView, devId: String?) :
    CameraChoicePresenter(context, view, devId, "work_mode", listOf(
        "0" to context.getString(R.string.ipc_work_mode_power_saving),
        "1" to context.getString(R.string.ipc_work_mode_performance)))

/** How long a visitor's voice message at the doorbell may be. */
class DoorbellMessageLengthPresenter(context: Context, view: IBaseListView, devId: String?) :
    CameraChoicePresenter(context, view, devId, "vmsg_duration",
        listOf("10", "20", "30").map { it to context.getString(R.string.doorbell_vmsg_seconds, it) })
