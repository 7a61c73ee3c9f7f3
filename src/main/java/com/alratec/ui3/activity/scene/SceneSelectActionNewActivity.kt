package com.alratec.ui3.activity.scene

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.R
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk.message.GadgetAttrActionParam
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.WholeHouseProxy
import com.alratec.communication.sdk3.response.LightGroup
import com.alratec.communication.sdk3.response.WholeHouse
import com.alratec.ui3.adapter.scene.SceneGroupsControlActionAdapter
import com.alratec.ui3.adapter.scene.SceneGroupsControlAttrAdapter

/**
 * The lighting groups of the current home that a scene action can control; picking a group
 * (openGroupsControlAttr) lists the actions of its light type in place of the groups.
 */
class SceneSelectActionNewActivity : BaseActivity() {
    private val lightGroups = ArrayList<LightGroup>()
    private val groupActions = ArrayList<GadgetAttrActionParam>()
    private lateinit var groupsList: RecyclerView
    private lateinit var actionsList: RecyclerView

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_scene_select_action_new)
        findViewById<TextView>(R.id.tv_title).setText(R.string.scenes_group_control)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        groupsList = findViewById(R.id.rv_scene_light_groups)
        actionsList = findViewById(R.id.rv_scene_group_actions)
        groupsList.layoutManager = LinearLayoutManager(this)
        groupsList.adapter = SceneGroupsControlActionAdapter(lightGroups, this)
        actionsList.layoutManager = LinearLayoutManager(this)
        actionsList.adapter = SceneGroupsControlAttrAdapter(groupActions)
    }

    override fun initData() {
        WholeHouseProxy.smartAllHomeIndex(DataPool.getCurrentHomeId(), object : HttpCallBack<WholeHouse>() {
            override fun onResponse(data: WholeHouse?, code: Int) {
                lightGroups.clear()
                data?.light?.groups?.let { lightGroups.addAll(it) }
                groupsList.adapter?.notifyDataSetChanged()
            }
        })
    }

    /** Lists the actions of the group at position's light type. */
    fun openGroupsControlAttr(position: Int) {
        val group = lightGroups[position]
        groupActions.clear()
        DataPool.gadgetActionsByGadgetTypeId(group.gadget_type_id, true)?.let { groupActions.addAll(it) }
        actionsList.adapter?.notifyDataSetChanged()
        groupsList.visibility = View.GONE
        actionsList.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).text = group.group_name
    }
}
