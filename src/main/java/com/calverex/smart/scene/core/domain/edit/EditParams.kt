package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.PreCondition
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch

/** What the scene page shows of a scene besides its conditions and tasks. */
class ExtConditionParams {
    var sceneName: String? = null
    var scenePreConditions: List<PreCondition>? = null
    var displayColor: String? = null
    var sceneIcon: String? = null
    var showTop: Boolean = false
    var bindRoomIds: MutableList<Long> = mutableListOf()
    var conditionMatch: ConditionMatch = ConditionMatch.MATCH_TYPE_OR
}

/** When an automation may run: its effective period and the conditions that must hold. */
class EffectScopeParams {
    var scenePreConditions: List<PreCondition>? = null
    var statusConditionMatch: ConditionMatch = ConditionMatch.MATCH_TYPE_OR
    var statusConditions: List<SceneCondition>? = null
}
