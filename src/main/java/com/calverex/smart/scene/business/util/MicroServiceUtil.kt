package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.service.SceneRecommendService

/** The scene services other scene modules offer, found in the platform's service registry. */
object MicroServiceUtil {
    val conditionService: SceneConditionService?
        get() = MicroContext.findServiceByInterface(SceneConditionService::class.java.name)

    fun getRecommendService(): SceneRecommendService? =
        MicroContext.findServiceByInterface(SceneRecommendService::class.java.name)
}
