package com.alratec.ui3.activity.wholeHouse

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.ui3.adapter.wholeHouse.IntelligentCameraSortAdapter
import com.alratec.utils.MyLinearLayoutManager
import com.lenovo.octopus.R
import com.tencent.mmkv.MMKV

/**
 * The security settings: the order of the home's cameras. The title bar's button starts editing,
 * in which the rows are dragged to their places, and ends it, which keeps the order.
 */
class WholeHouseCameraSettingActivity : BaseActivity() {

    companion object {
        private const val KEY_SORT = "whole_house_camera_sort"

        /** The ids of the current home's cameras, those in the kept order first. */
        fun cameraIds(): List<String> {
            val homeId = DataPool.getCurrentHomeId()
            val ids = DataPool.getGadgetListByHomeId(homeId)
                .filter { DataPool.gadgetTypeById(it.gadgetTypeID)?.tag == "camera" }.map { it.id }
            val order = (MMKV.defaultMMKV()?.decodeString("$KEY_SORT$homeId") ?: "").split(",")
            return ids.sortedBy { id -> order.indexOf(id).let { if (it < 0) Int.MAX_VALUE else it } }
        }
    }

    private val cameras = ArrayList<String>()
    private lateinit var adapter: IntelligentCameraSortAdapter
    private var editing = false

    fun isEditing() = editing

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_whole_house_list)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.intelligent_camera_setting)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        val button = findViewById<TextView>(R.id.mTvEnable)
        button.visibility = View.VISIBLE
        button.text = getString(R.string.whole_house_edit)
        button.setOnClickListener {
            editing = !editing
            button.text = getString(if (editing) R.string.whole_house_done else R.string.whole_house_edit)
            if (!editing) {
                MMKV.defaultMMKV()?.encode("$KEY_SORT${DataPool.getCurrentHomeId()}", cameras.joinToString(","))
            }
            adapter.notifyItemRangeChanged(0, cameras.size)
        }
        cameras.addAll(cameraIds())
        adapter = IntelligentCameraSortAdapter(this, cameras)
        val list = findViewById<RecyclerView>(R.id.rcv)
        list.layoutManager = MyLinearLayoutManager(this)
        list.adapter = adapter
        attachDragSort(list, cameras) { editing }
    }
}
