package com.calverex.smart.scene.construct.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.PreCondition
import com.calverex.smart.uispecs.component.cell.CommonCell
import com.calverex.smart.uispecs.component.toolbar.CommonToolbar

/**
 * When an automation may run: all day, in the daytime (06:00-18:00) or at night (18:00-06:00).
 * Saving ends the page with RESULT_OK and the period as JSON (EXTRA_PRE_CONDITION).
 */
class EffectivePeriodActivity : AppCompatActivity() {
    private var chosen = PreCondition()
    private val rows = mutableListOf<CommonCell>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_PRE_CONDITION)?.let { JSON.parseArray(it, PreCondition::class.java).firstOrNull() }?.let { chosen = it }
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        page.addView(CommonToolbar(this, null).setTitle(R.string.scene_effective_period).addBackAction { finish() }.also {
            it.addRightTextAction(R.string.scene_save) {
                setResult(RESULT_OK, Intent().putExtra(EXTRA_PRE_CONDITION, JSON.toJSONString(listOf(chosen))))
                finish()
            }
        })
        SPANS.forEach { (interval, span) ->
            val row = CommonCell(this, null)
            row.tag = interval
            row.setTitle(describe(this, PreCondition().apply { timeInterval = interval }))
            row.setCaption(span.joinToString("-"))
            row.setOnClickListener {
                chosen = PreCondition().apply { timeInterval = interval; start = span[0]; end = span[1] }
                mark()
            }
            rows.add(row)
            page.addView(row)
        }
        setContentView(page)
        mark()
    }

    private fun mark() = rows.forEach { row ->
        row.setShowArrow(row.tag == chosen.timeInterval)
        row.setArrowImage(R.drawable.scene_ic_checkbox_checked)
    }

    companion object {
        const val EXTRA_PRE_CONDITION = "preCondition"
        private val SPANS = linkedMapOf(
            "allDay" to listOf("00:00", "23:59"), "daytime" to listOf("06:00", "18:00"), "night" to listOf("18:00", "06:00")
        )

        /** How a period reads; no period is all day. */
        fun describe(context: Context, period: PreCondition?): String = context.getString(
            when (period?.timeInterval) {
                "daytime" -> R.string.scene_period_daytime
                "night" -> R.string.scene_period_night
                else -> R.string.scene_period_all_day
            }
        )

        fun launchEffectivePeriodActivity(context: Context, preConditionString: String?, isFromRn: Boolean,
                                          resultLauncher: ActivityResultLauncher<Intent>?) {
            val intent = Intent(context, EffectivePeriodActivity::class.java)
                .putExtra(EXTRA_PRE_CONDITION, preConditionString)
            if (resultLauncher != null) resultLauncher.launch(intent)
            else context.startActivity(if (context is Activity) intent else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
