package com.calverex.smart.scene.core

import com.calverex.smart.scene.model.constant.CONDITION_TYPE_DEVICE
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_MANUAL
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_WEATHER
import com.calverex.smart.scene.model.constant.WeatherType

/** The kind of scene a condition type makes, as the statistics name it. */
fun getSceneType(conditionType: Int): String = when (conditionType) {
    CONDITION_TYPE_MANUAL -> "manual"
    CONDITION_TYPE_WEATHER -> "weather"
    CONDITION_TYPE_DEVICE -> "device"
    else -> conditionType.toString()
}

/** The weather kind of a sub id, as the statistics name it. */
fun String.getWeatherType(): String = WeatherType.getByType(this)?.name?.removePrefix("WEATHER_TYPE_")?.lowercase() ?: this
