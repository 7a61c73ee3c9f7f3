/*
 * Extension helpers for manual scene cards: one builds the rounded background from the scene's
 * color, the other derives the removed/offline status that the card binder uses to pick its icon
 * and text.
 */
package com.alratec.ui3.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.alratec.utils.UIUtility
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.NormalScene

fun NormalScene.createCardBackground(): GradientDrawable {
    val color = try {
        // For example, a displayColor of FF8800 becomes #FF8800. A null or malformed value makes
        // parseColor throw, and the card falls back to white.
        Color.parseColor("#$displayColor")
    } catch (e: Exception) {
        e.printStackTrace()
        Color.WHITE
    }

    return GradientDrawable().apply {
        cornerRadius = UIUtility.dp2px(12).toFloat()
        setColor(color)
    }
}

fun NormalScene.getSceneStatus(): Pair<Boolean, Boolean> {
    // Returns (removed, offline); no actions at all counts as removed.
    if ((actions?.size ?: 0) <= 0) return Pair(true, false)

    var deviceRemoved = false
    var deviceOffLine = false

    actions?.forEach { action ->
        if (action.actionExecutor != "dpIssue" && action.actionExecutor != "irIssue" && action.actionExecutor != "irIssueVii" && action.actionExecutor != "toggle" && action.actionExecutor != "dpStep") return@forEach

        if (action.isDevDelMark) {
            deviceRemoved = true
            return@forEach
        }

        val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(action.entityId)
        // A device bean that cannot be found leaves offline unchanged; only an explicit isOnline
        // of false sets it.
        if (deviceBean?.isOnline == false) {
            deviceOffLine = true
        }
    }

    return Pair(deviceRemoved, deviceOffLine)
}
