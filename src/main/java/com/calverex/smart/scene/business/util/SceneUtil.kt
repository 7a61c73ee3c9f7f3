package com.calverex.smart.scene.business.util

import android.app.Activity
import com.calverex.smart.scene.condition.weather.WeatherListActivity
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_DEVICE
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_WEATHER

object SceneUtil {
    /** Opens the page that makes a condition of that kind. */
    fun launchCreateCondition(type: Int, activity: Activity) {
        when (type) {
            CONDITION_TYPE_WEATHER -> WeatherListActivity.launchWeatherList(activity)
            CONDITION_TYPE_DEVICE -> ConditionDatapointListActivity.launch(activity)
        }
    }
}
