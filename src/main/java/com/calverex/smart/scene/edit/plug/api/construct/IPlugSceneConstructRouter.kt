package com.calverex.smart.scene.edit.plug.api.construct

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.EffectivePeriodRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.IconStyleRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.SceneDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/** The scene editor's pages, for the host and the other scene modules. */
interface IPlugSceneConstructRouter {
    fun launchIconStyleActivity(context: Context, param: IconStyleRouter): PlugSceneResponse<Boolean>

    fun launchEffectivePeriodActivity(context: Context, resultLauncher: ActivityResultLauncher<Intent>?,
        param: EffectivePeriodRouter): PlugSceneResponse<Boolean>

    fun launchConstructGuideActivity(context: Context, param: ConstructGuideRouter): PlugSceneResponse<Boolean>

    fun launchSceneDetailActivity(context: Context, param: SceneDetailRouter): PlugSceneResponse<Boolean>
}

/** The scene editor's router service, found in the platform's service registry. */
abstract class DefaultPlugSceneConstructRouterService : MicroService(), IPlugSceneConstructRouter
