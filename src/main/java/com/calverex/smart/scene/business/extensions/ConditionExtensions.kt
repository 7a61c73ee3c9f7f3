package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_DEVICE
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_MANUAL
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_WEATHER

/** Every kind of condition, by code, in the order the pages list them. */
fun getDefaultConditionMap(): Map<Int, ConditionItem> = linkedMapOf(
    CONDITION_TYPE_MANUAL to ConditionItem(CONDITION_TYPE_MANUAL, R.string.scene_condition_manual,
        R.string.scene_condition_manual_hint, R.drawable.smart_scene_control_icon_manual_execution),
    CONDITION_TYPE_WEATHER to ConditionItem(CONDITION_TYPE_WEATHER, R.string.scene_condition_weather,
        R.string.scene_condition_weather_hint, R.drawable.weather_sunny),
    CONDITION_TYPE_DEVICE to ConditionItem(CONDITION_TYPE_DEVICE, R.string.scene_condition_device,
        R.string.scene_condition_device_hint, R.drawable.smart_scenecontrol_icon_switch)
)

/** The kinds of condition this scene can still add: none for a tap-to-run scene, all but tap-to-run for an automation. */
fun NormalScene.constructDetailConditions(codes: List<Int>): List<ConditionItem> =
    if (conditions.isNullOrEmpty()) listOf()
    else getDefaultConditionMap().filterKeys { it in codes && it != CONDITION_TYPE_MANUAL }.values.toList()
