package com.calverex.smart.scene.model.constant

/** A condition that starts the scene when it comes true. */
const val CONDITION_STYLE_TRIGGER = 1

/** A condition that only must hold when the scene is started by another. */
const val CONDITION_STYLE_STATUS = 2

/** The kinds of condition a scene is built from; a condition's entityType is its kind. */
const val CONDITION_TYPE_DEVICE = 1
const val CONDITION_TYPE_WEATHER = 3
const val CONDITION_TYPE_MANUAL = 99

/** Whether an automation needs any or all of its conditions. */
enum class ConditionMatch(val value: Int) {
    MATCH_TYPE_OR(1),
    MATCH_TYPE_AND(2);

    companion object {
        fun getByValue(value: Int?): ConditionMatch = values().firstOrNull { it.value == value } ?: MATCH_TYPE_OR
    }
}
