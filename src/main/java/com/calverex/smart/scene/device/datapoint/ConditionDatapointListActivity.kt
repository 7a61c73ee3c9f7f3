package com.calverex.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.domain.edit.SceneDraft
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment
import com.calverex.smart.uispecs.component.cell.CommonCell
import com.calverex.smart.uispecs.component.toolbar.CommonToolbar

/**
 * A device condition: the temperature data points of the home's devices; the chosen one's
 * comparison and value below; saving adds the condition to the scene in the making (or starts one).
 */
class ConditionDatapointListActivity : AppCompatActivity() {
    private val viewModel: ConditionDatapointListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scene_condition_page_activity)
        val list = findViewById<RecyclerView>(R.id.rv_list)
        findViewById<CommonToolbar>(R.id.toolbar).setTitle(R.string.scene_condition_device).addBackAction { finish() }
            .addRightTextAction(R.string.scene_save) {
                val condition = viewModel.buildCondition(operatorNames(this))
                if (condition == null) {
                    UIUtil.showToast(this, getString(R.string.scene_device_choose))
                } else {
                    SceneDraft.addCondition(condition)
                    finish()
                }
            }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = viewModel.datapoints.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                CommonCell(parent.context, null).apply { layoutParams = RecyclerView.LayoutParams(-1, -2) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val (device, schema) = viewModel.datapoints[position]
                (holder.itemView as CommonCell).setTitle(device.name + " " + schema.name)
                holder.itemView.setOnClickListener {
                    viewModel.choose(position)
                    list.visibility = View.GONE
                    supportFragmentManager.beginTransaction().replace(R.id.fl_page, DeviceTempTypeFragment()).commit()
                }
            }
        }
    }

    companion object {
        fun launch(activity: Activity) = activity.startActivity(Intent(activity, ConditionDatapointListActivity::class.java))

        fun operatorNames(context: Context) = mapOf("<" to context.getString(R.string.scene_operator_less),
            "==" to context.getString(R.string.scene_operator_equal), ">" to context.getString(R.string.scene_operator_greater))
    }
}
