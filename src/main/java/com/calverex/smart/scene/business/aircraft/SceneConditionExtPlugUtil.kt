package com.calverex.smart.scene.business.aircraft

import com.calverex.smart.scene.model.condition.ConditionItem

/** A plug-in that changes the kinds of condition offered. */
interface ISceneConditionListContainer {
    fun getSceneConditionList(list: List<ConditionItem>): List<ConditionItem>
}

/** The condition plug-in the host installed, if any. */
object SceneConditionExtPlugUtil {
    @JvmStatic
    var mConditionListContainer: ISceneConditionListContainer? = null
}
