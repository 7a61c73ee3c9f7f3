package com.calverex.smart.scene.condition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.scene.business.service.SceneConditionService")
class SceneConditionServiceImpl : SceneConditionService() {
    override fun launchWeatherDetailActivity(activity: Activity, type: String, extras: Bundle?,
                                             launcher: ActivityResultLauncher<Intent>, conditionGenre: Int) =
        WeatherDetailActivity.launch(activity, type, extras, launcher, conditionGenre)
}
