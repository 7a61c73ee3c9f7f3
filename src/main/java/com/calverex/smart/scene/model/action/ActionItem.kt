package com.calverex.smart.scene.model.action

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A kind of task offered when building a scene; disable when the home has nothing for it. */
data class ActionItem(
    val actionType: String,
    @StringRes val actionName: Int,
    @DrawableRes val actionIcon: Int,
    val isManual: Boolean,
    val disable: Boolean = false
)
