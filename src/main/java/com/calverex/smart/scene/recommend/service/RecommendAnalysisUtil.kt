package com.calverex.smart.scene.recommend.service

import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.model.RecommendScene

/** The recommended scenes' statistics events. */
object RecommendAnalysisUtil {
    fun recommendDialogClick(scene: RecommendScene) = AnalysisUtil.eventMap("scene_recommend_dialog_click", "recommendId", scene.recommendId)
}
