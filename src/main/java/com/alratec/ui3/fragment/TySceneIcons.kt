package com.alratec.ui3.fragment

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition

/** (device removed, device offline) of a platform scene, as its card shows them. */
fun checkSceneDeviceStatus(scene: NormalScene): Pair<Boolean, Boolean> = scene.getSceneStatus()

/** The picture of a scene's condition. */
fun resolveConditionIconUrl(condition: SceneCondition): String? = condition.iconUrl

/** The picture of a scene's task: the device's own picture for a device task, else the task's. */
fun resolveActionIconUrl(action: SceneAction): String? =
    action.entityId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it)?.iconUrl } ?: action.iconUrl
