package com.calverex.smart.scene.condition.weather.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.core.domain.edit.SceneDraft
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.uispecs.component.toolbar.CommonToolbar

/**
 * The values of one weather kind: saving adds the chosen value's condition to the scene in the
 * making (or starts one with it) and ends the page with RESULT_OK.
 */
class WeatherDetailActivity : AppCompatActivity() {
    private val viewModel: WeatherDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scene_condition_page_activity)
        val type = WeatherType.getByType(intent.getStringExtra(EXTRA_TYPE)) ?: WeatherType.WEATHER_TYPE_HUMIDITY
        viewModel.init(type)
        findViewById<View>(R.id.rv_list).visibility = View.GONE
        findViewById<CommonToolbar>(R.id.toolbar).setTitle(type.nameRes()).addBackAction { finish() }
            .addRightTextAction(R.string.scene_save) {
                val condition = viewModel.buildCondition(intent.getIntExtra(EXTRA_GENRE, CONDITION_STYLE_TRIGGER))
                if (condition == null) {
                    UIUtil.showToast(this, getString(R.string.scene_weather_choose))
                } else {
                    SceneDraft.addCondition(condition)
                    setResult(RESULT_OK)
                    finish()
                }
            }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_page, WeatherEnumFragment.newInstance(type)).commit()
        }
    }

    companion object {
        private const val EXTRA_TYPE = "weather_type"
        private const val EXTRA_GENRE = "condition_genre"

        fun launch(activity: Activity, type: String, extras: Bundle?, launcher: ActivityResultLauncher<Intent>, conditionGenre: Int) {
            val intent = Intent(activity, WeatherDetailActivity::class.java).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_GENRE, conditionGenre)
            extras?.let { intent.putExtras(it) }
            launcher.launch(intent)
        }
    }
}
