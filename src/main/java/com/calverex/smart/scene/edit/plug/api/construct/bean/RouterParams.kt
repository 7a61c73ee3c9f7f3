package com.calverex.smart.scene.edit.plug.api.construct.bean

import android.os.Bundle

/** Opens the scene builder's first page; bundle is handed to it. */
data class ConstructGuideRouter(val bundle: Bundle? = null)

/** Opens a scene's page (a new one when sceneId is null); requestCode > 0 asks for its result. */
data class SceneDetailRouter(
    val sceneId: String?,
    val source: String? = null,
    val param: Bundle? = null,
    val requestCode: Int = 0,
    val bizType: String? = null,
    val bizAction: String? = null
)

/** Opens the icon and colour choice for the scene in the making. */
data class IconStyleRouter(val color: String?, val icon: String?, val isFromRn: Boolean = false)

/** Opens the effective period choice; preConditionString is the current period as JSON. */
data class EffectivePeriodRouter(val preConditionString: String?, val isFromRn: Boolean = false)
