package com.calverex.smart.scene.business.util

import android.content.Context
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter

/** The host's pages the scene pages lead to, through the platform's router. */
object RouterManager {
    /** The host's scene list. */
    fun launchSceneTab(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "scene"))
    }
}
