package com.calverex.smart.scene.condition.weather.detail

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.condition.WeatherEnumData
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_WEATHER
import com.calverex.smart.scene.model.constant.WeatherType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@StringRes
internal fun WeatherType.nameRes(): Int = when (this) {
    WeatherType.WEATHER_TYPE_HUMIDITY -> R.string.scene_weather_humidity
    WeatherType.WEATHER_TYPE_CONDITION -> R.string.scene_weather_condition
    else -> R.string.scene_weather_sun
}

/** How a sunrise or sunset moment reads: at it, or so many minutes before (negative) or after it. */
fun timerFormat(context: Context, sunTimer: Int, weatherSubType: String): String {
    val sun = context.getString(if (weatherSubType == "sunrise") R.string.scene_weather_sunrise else R.string.scene_weather_sunset)
    return when {
        sunTimer < 0 -> context.getString(R.string.scene_sun_before, sun, -sunTimer)
        sunTimer > 0 -> context.getString(R.string.scene_sun_after, sun, sunTimer)
        else -> context.getString(R.string.scene_sun_at, sun)
    }
}

data class WeatherDetailData(val type: WeatherType, val enumData: List<WeatherEnumData>)

/** The values of one weather kind, one of them chosen; the condition the choice makes. */
class WeatherDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val data = MutableStateFlow<WeatherDetailData?>(null)
    val weatherData: StateFlow<WeatherDetailData?> = data
    private val sun get() = data.value?.type in listOf(WeatherType.WEATHER_TYPE_SUN, WeatherType.WEATHER_TYPE_SUN_TIMER)

    fun init(type: WeatherType) {
        if (data.value != null) return
        val values = when (type) {
            WeatherType.WEATHER_TYPE_HUMIDITY -> listOf("dry" to R.string.scene_humidity_dry, "comfort" to R.string.scene_humidity_comfort,
                "wet" to R.string.scene_humidity_wet)
            WeatherType.WEATHER_TYPE_CONDITION -> listOf("sunny" to R.string.scene_weather_sunny, "cloudy" to R.string.scene_weather_cloudy,
                "rainy" to R.string.scene_weather_rainy, "snowy" to R.string.scene_weather_snowy, "polluted" to R.string.scene_weather_polluted)
            else -> listOf("sunrise" to R.string.scene_weather_sunrise, "sunset" to R.string.scene_weather_sunset)
        }
        data.value = WeatherDetailData(type, values.map { WeatherEnumData(it.first, getApplication<Application>().getString(it.second)) })
    }

    fun updateEnumWeatherData(weatherSubType: String) = updateSunTimer(weatherSubType, 0)

    fun updateSunTimer(weatherSubType: String, minutes: Int) {
        data.value = data.value?.let { d ->
            d.copy(enumData = d.enumData.map { it.copy(checked = it.weatherSubType == weatherSubType, sunTimer = if (it.weatherSubType == weatherSubType) minutes else 0) })
        }
    }

    /** The condition of the chosen value (a shifted sunrise or sunset is a SUN_TIMER one); null while none is chosen. */
    fun buildCondition(conditionGenre: Int): SceneCondition? {
        val d = data.value ?: return null
        val chosen = d.enumData.firstOrNull { it.checked } ?: return null
        val app = getApplication<Application>()
        val type = if (!sun) d.type else if (chosen.sunTimer != 0) WeatherType.WEATHER_TYPE_SUN_TIMER else WeatherType.WEATHER_TYPE_SUN
        return SceneCondition("android.resource://${app.packageName}/drawable/weather_sunny").apply {
            entityType = CONDITION_TYPE_WEATHER
            entitySubIds = type.type
            expr = listOf<Any>("$" + type.type, "==", chosen.weatherSubType) + if (chosen.sunTimer != 0) listOf(chosen.sunTimer) else listOf()
            exprDisplay = if (sun) timerFormat(app, chosen.sunTimer, chosen.weatherSubType) else app.getString(d.type.nameRes()) + ": " + chosen.weatherName
            condType = conditionGenre
        }
    }
}
