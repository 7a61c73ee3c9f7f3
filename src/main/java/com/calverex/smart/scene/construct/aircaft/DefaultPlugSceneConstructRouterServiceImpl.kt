/*
 * Routes scene-construction navigation requests to their activities, and every route method
 * returns PlugSceneResponse.PROCESSED. Icon style, effective period and construct guide requests
 * go straight to each activity's launch helper with the router bean's fields. Scene detail
 * requests also launch directly, except an "ai_smart" scene with an id. That scene is first looked
 * up in SceneRepository on a coroutine scope obtained through a Hilt entry point. On the main
 * thread, the result then picks between opening the detail page and showing a not-exists dialog,
 * provided the calling activity is still alive.
 */
package com.calverex.smart.scene.construct.aircaft

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity
import com.calverex.smart.scene.construct.extension.IconStyleActivity
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.edit.plug.api.construct.DefaultPlugSceneConstructRouterService
import com.calverex.smart.scene.edit.plug.api.construct.IPlugSceneConstructRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.EffectivePeriodRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.IconStyleRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.SceneDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ThingService("com.calverex.smart.scene.edit.plug.api.construct.DefaultPlugSceneConstructRouterService")
class DefaultPlugSceneConstructRouterServiceImpl :
    DefaultPlugSceneConstructRouterService(),
    IPlugSceneConstructRouter {

    /**
     * Hilt entry point on the singleton component; it lets this class fetch the repository and the
     * coroutine scope at call time rather than through constructor injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getSceneRepository(): SceneRepository

        /**
         * The qualifier selects the CoroutineScope bound under ApplicationScope rather than any
         * other CoroutineScope binding.
         */
        @ApplicationScope
        fun getApplicationScope(): CoroutineScope
    }

    override fun launchIconStyleActivity(
        context: Context,
        param: IconStyleRouter
    ): PlugSceneResponse<Boolean> {
        IconStyleActivity.launchIconStyleActivity(
            context,
            param.color,
            param.icon,
            param.isFromRn
        )
        return PlugSceneResponse.PROCESSED
    }

    override fun launchEffectivePeriodActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: EffectivePeriodRouter
    ): PlugSceneResponse<Boolean> {
        // resultLauncher may be null and is passed on unchanged for the activity's launch helper
        // to use.
        EffectivePeriodActivity.launchEffectivePeriodActivity(
            context,
            param.preConditionString,
            param.isFromRn,
            resultLauncher
        )
        return PlugSceneResponse.PROCESSED
    }

    override fun launchConstructGuideActivity(
        context: Context,
        param: ConstructGuideRouter
    ): PlugSceneResponse<Boolean> {
        ConstructGuideActivity.launchConstructGuide(context, param.bundle)
        return PlugSceneResponse.PROCESSED
    }

    override fun launchSceneDetailActivity(
        context: Context,
        param: SceneDetailRouter
    ): PlugSceneResponse<Boolean> {
        // AI smart scenes are checked for existence before the detail page is opened
        if (param.bizType == "ai_smart" &&
            param.sceneId != null
        ) {
            // The entry point is resolved from the application context, so the same singleton
            // bindings are reached whatever context the caller passes.
            val entryPoint =
                EntryPointAccessors.fromApplication(context, RouterEntryPoint::class.java)
            (entryPoint.getApplicationScope()).launch {
                val scene = try {
                    // sceneId was checked non-null in the condition above; only
                    // IllegalStateException is caught here, and any other exception from the
                    // lookup is not handled in this block.
                    entryPoint.getSceneRepository().getSceneDetail(
                        RelationUtil.getRelationId_2(), param.sceneId!!, true
                    )
                } catch (e: IllegalStateException) {
                    // A read error tells nothing of the scene, so it is not reported as gone.
                    L.e("launchSceneDetailActivity", e.message, e)
                    return@launch
                }
                // A null result is taken to mean the scene no longer exists.
                if (scene != null) {
                    checkAndGotoSceneDetail(context, param)
                } else {
                    showSceneNotExists(context)
                }
            }
        } else {
            // Example: bizType "ai_smart" with a null sceneId, or any other bizType, skips the
            // lookup and opens the detail page at once.
            SceneDetailActivity.launchSceneDetail(
                context,
                param.sceneId,
                param.source,
                param.param,
                param.requestCode,
                param.bizType,
                param.bizAction
            )
        }
        return PlugSceneResponse.PROCESSED
    }

    private suspend fun checkAndGotoSceneDetail(context: Context, param: SceneDetailRouter) {
        // Runs the launch on the main thread whatever dispatcher the lookup resumed on.
        withContext(Dispatchers.Main) {
            // The calling activity can finish while the lookup runs, so launching from a finishing
            // or destroyed activity is skipped and logged; non-activity contexts always proceed.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                L.e(
                    "launchSceneDetailActivity",
                    "Activity: ${context::class.java.simpleName} is finishing or destroyed."
                )
                return@withContext
            }
            SceneDetailActivity.launchSceneDetail(
                context,
                param.sceneId,
                param.source,
                param.param,
                param.requestCode,
                param.bizType,
                param.bizAction
            )
        }
    }

    private suspend fun showSceneNotExists(context: Context) {
        withContext(Dispatchers.Main) {
            // Same liveness guard as the detail launch, but it returns silently without logging.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return@withContext
            val tipText = context.getString(R.string.scene_not_exist)
            UIUtil.showTintDialog(context, tipText)
        }
    }
}
