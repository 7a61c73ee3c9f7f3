package com.alratec.ui3.activity.wholeHouse

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.WholeHouseProxy
import com.alratec.communication.sdk3.response.LightGroup
import com.alratec.communication.sdk3.response.WholeHouse
import com.alratec.ui3.adapter.wholeHouse.IntelligentLightAdapter
import com.alratec.utils.MyLinearLayoutManager
import com.lenovo.octopus.R
import java.util.Collections

/**
 * The whole-house lighting screen: the home's lighting groups with their state and a switch each.
 * A group opens its editor, the title bar's button the lighting settings; a long press on a row
 * drags it to another place (the sort handles show while a row is dragged).
 */
class IntelligentLightingActivity : BaseActivity() {

    private val homeId = DataPool.getCurrentHomeId()
    private val groups = ArrayList<LightGroup>()
    private lateinit var adapter: IntelligentLightAdapter
    private var dragging = false

    fun isLongPressDrag() = dragging

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_whole_house_list)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.intelligent_lighting_setting)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mTvEnable).apply {
            visibility = View.VISIBLE
            text = getString(R.string.intelligent_light_setting)
            setOnClickListener { gotoActivity(IntelligentLightSettingActivity::class.java, null) }
        }
        adapter = IntelligentLightAdapter(this, groups)
        val list = findViewById<RecyclerView>(R.id.rcv)
        list.layoutManager = MyLinearLayoutManager(this)
        list.adapter = adapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                Collections.swap(groups, from.bindingAdapterPosition, to.bindingAdapterPosition)
                adapter.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}

            @SuppressLint("NotifyDataSetChanged")
            override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, state: Int) {
                super.onSelectedChanged(holder, state)
                if (state == ItemTouchHelper.ACTION_STATE_DRAG) {
                    dragging = true
                    adapter.notifyDataSetChanged()
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun clearView(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
                super.clearView(rv, holder)
                dragging = false
                adapter.notifyDataSetChanged()
            }
        }).attachToRecyclerView(list)
    }

    override fun onResume() {
        super.onResume()
        // Also on coming back from a group's editor or the settings.
        WholeHouseProxy.smartAllHomeIndex(homeId, object : HttpCallBack<WholeHouse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(data: WholeHouse?, code: Int) {
                if (code != 0 || isFinishing) return
                groups.clear()
                data?.light?.groups?.let { groups.addAll(it) }
                adapter.notifyDataSetChanged()
            }
        })
    }

    /** Opens the group's editor (its name and lights). */
    fun onGroupClick(position: Int) {
        val group = groups[position]
        val bundle = Bundle()
        bundle.putString("group_id", group.group_id)
        bundle.putString("room_name", group.room_name)
        bundle.putString("type_name", DataPool.gadgetTypeById(group.gadget_type_id)?.name)
        bundle.putString("group_name", group.group_name)
        gotoActivity(EditLightingGroupActivity::class.java, bundle)
    }
}
