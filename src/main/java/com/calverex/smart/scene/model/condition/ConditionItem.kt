package com.calverex.smart.scene.model.condition

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A kind of condition offered when building a scene (type is its CONDITION_TYPE_* code). */
data class ConditionItem(
    val type: Int,
    @StringRes val conditionName: Int,
    @StringRes val conditionHint: Int,
    @DrawableRes val conditionIcon: Int
)

/** One value a weather condition can wait for; sunTimer shifts sunrise or sunset by minutes. */
data class WeatherEnumData(
    val weatherSubType: String,
    val weatherName: String,
    val checked: Boolean = false,
    val sunTimer: Int = 0
)
