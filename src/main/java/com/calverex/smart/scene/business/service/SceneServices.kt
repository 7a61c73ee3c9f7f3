package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.RecommendScene

/** The scene condition module's pages. */
abstract class SceneConditionService : MicroService() {
    /** A weather kind's values; the page ends with RESULT_OK once the condition is made. */
    abstract fun launchWeatherDetailActivity(activity: Activity, type: String, extras: Bundle?,
        launcher: ActivityResultLauncher<Intent>, conditionGenre: Int)
}

/** The recommended scenes module's pages. */
abstract class SceneRecommendService : MicroService() {
    /** A recommended scene; the page ends with RESULT_OK once it is added. */
    abstract fun launchRecommendDetailForResult(launcher: ActivityResultLauncher<Intent>, context: Context,
        recommendId: String, source: String, scene: RecommendScene)
}
