package com.calverex.smart.scene.model

import java.io.Serializable

/** A tap-to-run scene suggested for a device: set its data point dpId to value. */
data class RecommendScene(
    val recommendId: String,
    val name: String,
    val devId: String,
    val dpId: String,
    val value: Boolean
) : Serializable

