package com.alratec.activity.deviceControl

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.GridLayoutManager
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.ui3.adapter.device.DeviceControlAdapter
import com.lenovo.octopus.databinding.ActivityDeviceControlBinding
import com.lenovo.plugin.smarthome.aidl.DeviceInfo

/**
 * The devices of the current home as cards to tick; the cards shake while they can be ticked.
 */
class DeviceControlActivity : BaseActivity() {
    private val devices = ArrayList<DeviceInfo>()

    override fun initView(savedInstanceState: Bundle?) {
        val bind = ActivityDeviceControlBinding.inflate(layoutInflater)
        setContentView(bind.root)
        bind.titleLayout?.mIvBack?.setOnClickListener { finish() }
        val homeId = DataPool.getCurrentHomeId() ?: ""
        devices.addAll(DataPool.getGadgetListByHomeId(homeId))
        val adapter = DeviceControlAdapter(this, devices, homeId)
        adapter.setOnItemClickListener {
            devices[it].isSelect = !devices[it].isSelect
            adapter.notifyItemChanged(it)
        }
        bind.rvContent.layoutManager = GridLayoutManager(this, 2)
        bind.rvContent.adapter = adapter
    }

    /** A card turns a little back and forth, every second card the other way round. */
    fun shakeView(view: View, position: Int) {
        val degrees = if (position % 2 == 0) 2f else -2f
        view.startAnimation(RotateAnimation(-degrees, degrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 120
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }
}
