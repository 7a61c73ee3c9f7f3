package com.calverex.smart.scene.business.util

import android.content.Context
import com.calverex.smart.api.MicroContext

/** Tablet layout: the app runs as on a pad when its smallest side is 600dp or more; popups then take 60% of the screen. */
object PadWrapperUtil {
    val isPadMode: Boolean
        get() = MicroContext.getApplication().resources.configuration.smallestScreenWidthDp >= 600

    fun getPadPopupSizeSpec(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels * 3 / 5, metrics.heightPixels * 3 / 5)
    }
}
