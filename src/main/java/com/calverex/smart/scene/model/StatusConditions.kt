package com.calverex.smart.scene.model

/** The conditions that must hold for an automation to run, and whether any or all. */
data class StatusConditions<T>(val conditions: List<T>?, val matchType: Int)
