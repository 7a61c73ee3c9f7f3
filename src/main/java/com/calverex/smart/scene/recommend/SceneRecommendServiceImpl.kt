package com.calverex.smart.scene.recommend

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.scene.business.service.SceneRecommendService")
class SceneRecommendServiceImpl : SceneRecommendService() {
    override fun launchRecommendDetailForResult(launcher: ActivityResultLauncher<Intent>, context: Context,
                                                recommendId: String, source: String, scene: RecommendScene) {
        launcher.launch(Intent(context, RecommendDetailActivity::class.java)
            .putExtra(RecommendDetailActivity.EXTRA_SCENE, scene).putExtra("source", source))
    }
}
