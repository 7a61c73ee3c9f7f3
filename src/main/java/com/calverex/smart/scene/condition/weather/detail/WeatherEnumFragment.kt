/*
 * Shows the selectable options for one weather type, which is passed in through the fragment
 * arguments. It reads the options from `weatherData` in a view model shared with the host activity
 * and submits each non-null value's `enumData` to a `WeatherEnumAdapter`. When the user taps an
 * option of a sun type, it opens a `SunTimerDialogFragment`. For any other type, the tap goes
 * straight to `viewModel.updateEnumWeatherData`. Create the fragment with `newInstance` so the
 * type argument is set.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.condition.databinding.WeatherEnumFragmentBinding
import com.calverex.smart.scene.model.constant.WeatherType
import dagger.hilt.android.AndroidEntryPoint

/**
 * 枚举天气类型
 */
@AndroidEntryPoint
class WeatherEnumFragment: Hilt_WeatherEnumFragment() {

    /**
     * Assigned in `onCreateView`, so reading it before the view exists throws.
     */
    private lateinit var binding: WeatherEnumFragmentBinding
        /**
         * Scoped to the activity, so changes made here reach the same view model instance that the
         * activity and its other fragments use.
         */
        private val viewModel: WeatherDetailViewModel by activityViewModels()

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = WeatherEnumFragmentBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // If the argument is missing or `getByType` returns null for it, the type falls back
            // to humidity, and the humidity tip is shown.
            val weatherType = WeatherType.getByType(arguments?.getString(EXTRA_WEATHER_TYPE))
                ?: WeatherType.WEATHER_TYPE_HUMIDITY
            val adapter = WeatherEnumAdapter { type ->
                // 当前天气类型为 sun 时，需要额外处理
                if (weatherType == WeatherType.WEATHER_TYPE_SUN || weatherType == WeatherType.WEATHER_TYPE_SUN_TIMER) {
                    // Sun types hand the chosen option to the dialog, which is shown as a child of
                    // this fragment, instead of updating the view model directly.
                    SunTimerDialogFragment.newInstance(type).show(childFragmentManager, SunTimerDialogFragment::class.java.name)
                } else {
                    viewModel.updateEnumWeatherData(type)
                }
            }
            binding.tvHumidityTip.isVisible = weatherType == WeatherType.WEATHER_TYPE_HUMIDITY
            binding.rvWeatherEnum.apply {
                this.adapter = adapter
                // With no item animator, each resubmitted list replaces rows without change
                // animations.
                itemAnimator = null
            }
            // 获取数据
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Collection is tied to the view lifecycle and only runs while it is at least
                // started; null emissions leave the current list unchanged.
                viewModel.weatherData
                    .collect {
                        it?.apply {
                            adapter.submitList(enumData)
                        }
                    }
            }
        }

        companion object {
            private const val EXTRA_WEATHER_TYPE = "extra_weather_type"
        
            @JvmStatic
            fun newInstance(weatherType: WeatherType) =
                WeatherEnumFragment().apply {
                    arguments = Bundle().apply {
                        // Stores the type's string, which `onViewCreated` maps back with
                        // `WeatherType.getByType`.
                        putString(EXTRA_WEATHER_TYPE, weatherType.type)
                    }
                }
        }
}
