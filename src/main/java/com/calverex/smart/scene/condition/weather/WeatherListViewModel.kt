package com.calverex.smart.scene.condition.weather

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.condition.weather.detail.nameRes
import com.calverex.smart.scene.core.domain.edit.SceneDraft
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.WeatherType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The weather kinds a condition can watch. Sunrise and sunset are moments, so they cannot be a
 * condition that must hold, nor join a scene that needs all of its conditions at once and has some
 * already.
 */
class WeatherListViewModel(application: Application) : AndroidViewModel(application) {
    private val list = MutableStateFlow<List<WeatherListData>?>(null)
    val weatherList: Flow<List<WeatherListData>> = list.filterNotNull()

    fun loadWeatherListData(conditionGenre: Int) {
        val draft = SceneDraft.scene.value
        val allAtOnce = draft != null && draft.matchType == ConditionMatch.MATCH_TYPE_AND.value && !draft.conditions.isNullOrEmpty()
        list.value = listOf(WeatherType.WEATHER_TYPE_HUMIDITY, WeatherType.WEATHER_TYPE_CONDITION, WeatherType.WEATHER_TYPE_SUN).map {
            WeatherListData(it.type, getApplication<Application>().getString(it.nameRes()), (allAtOnce || conditionGenre == CONDITION_STYLE_STATUS) && it == WeatherType.WEATHER_TYPE_SUN)
        }
    }
}

object WeatherListDiff : DiffUtil.ItemCallback<WeatherListData>() {
    override fun areItemsTheSame(oldItem: WeatherListData, newItem: WeatherListData) = oldItem.entitySubId == newItem.entitySubId

    override fun areContentsTheSame(oldItem: WeatherListData, newItem: WeatherListData) = oldItem == newItem
}
