/*
 * Shows a list of weather types for a scene condition and reads the condition genre from the
 * launching intent, passing it both to the view model's load and to the detail screen. The view
 * model's weatherList flow feeds the adapter. A full-page loading view is shown before collection
 * starts and is hidden after each emitted list. Tapping a row that does not conflict opens the
 * detail screen through the condition service, and an OK result from that screen closes this one
 * too.
 */
package com.calverex.smart.scene.condition.weather

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.WeatherListActivityBinding
import com.calverex.smart.scene.core.getWeatherType
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.uispecs.component.ProgressUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WeatherListActivity : Hilt_WeatherListActivity() {
    private lateinit var binding: WeatherListActivityBinding
    private val viewModel: WeatherListViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WeatherListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Falls back to CONDITION_STYLE_TRIGGER when the extra is absent, the same default
        // launchWeatherList uses.
        val conditionGenre = intent.getIntExtra(EXTRA_CONDITION_GENRE,CONDITION_STYLE_TRIGGER)

        lifecycleScope.launchWhenStarted {
            viewModel.loadWeatherListData(conditionGenre)
        }

        // Registered inside onCreate, before the activity starts, as the Activity Result API
        // requires. Only RESULT_OK finishes this list, so backing out of the detail screen returns
        // here.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            finish()
        }
        binding.toolbar.setTitle(R.string.scene_weather_change).setToolbarBackgroundColor(Color.TRANSPARENT)
            .hideTitleBarLine().addBackAction { finish() }

        // type is the row's entitySubId. Conflicting rows never open the detail screen and only
        // show a toast.
        val adapter = WeatherListAdapter { type, isConflict ->
            if (!isConflict){
                //点击列表事件
                AnalysisUtil.eventMap("thing_rj6nv24u0nz0nmgxcsd5uoo97t44y2cu","position",type.getWeatherType())

                // conditionService is nullable, so when it is null the tap opens nothing.
                MicroServiceUtil.conditionService?.launchWeatherDetailActivity(this,type,null,launcher,conditionGenre)
            }else {
                UIUtil.showToast(this, getString(R.string.thing_scene_not_support_and_multi_condition))
            }
        }
        binding.rvWeatherList.setAdapter(adapter)

        // Shown before the flow is collected and hidden on every emission, so it stays visible if
        // weatherList never emits.
        ProgressUtils.showLoadingViewFullPage(this)
        lifecycleScope.launchWhenCreated {
            viewModel.weatherList.collect {
                adapter.submitList(it)
                ProgressUtils.hideLoadingViewFullPage()
            }
        }
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this, ContextCompat.getColor(this, R.color.thing_theme_color_b1)
        )
    }

    companion object {
        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"
        /**
         * Callers that omit conditionGenre get the trigger style.
         */
        fun launchWeatherList(context: Context,conditionGenre:Int = CONDITION_STYLE_TRIGGER) {
            val intent = Intent(context, WeatherListActivity::class.java)
            intent.putExtra(EXTRA_CONDITION_GENRE,conditionGenre)
            context.startActivity(intent)
        }
    }
}
