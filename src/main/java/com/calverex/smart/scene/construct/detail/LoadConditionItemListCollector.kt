/*
 * Turns a result holding supported condition codes into the condition items shown for a scene, and
 * emits them through the view model. The codes gain geofence when supported and are matched
 * against the default condition map. They are then expanded from the current scene detail if one
 * is loaded, and finally passed through the optional plugin container.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.extensions.constructDetailConditions
import com.calverex.smart.scene.business.extensions.getDefaultConditionMap
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.flow.FlowCollector

class LoadConditionItemListCollector(
    private val isSupportGeofence: Boolean,
    private val viewModel: NormalSceneDetailViewModel
) : FlowCollector<Result<List<Int>>> {

    override suspend fun emit(result: Result<List<Int>>) {
        // A failed or empty result gives an empty list, so at most the geofence code is left to
        // match.
        val conditionList = result.data?.toMutableList() ?: mutableListOf()
        if (isSupportGeofence) {
            // 10: geofence condition type
            conditionList.add(10)
        }
        // Filtering keeps the default map's own order and drops codes the map lacks; codes [3, 99]
        // with 99 absent from the map leave only 3.
        val defaultConditionMap = getDefaultConditionMap()
            .filter { conditionItem ->
                conditionList.contains(conditionItem.key)
            }
        val defaultConditionItems = defaultConditionMap.values.toList()
        val conditionCodeList = defaultConditionMap.keys.toList()
        val initialList = viewModel._sceneDetail.value?.constructDetailConditions(conditionCodeList)
            ?: defaultConditionItems
        viewModel._conditionItemList.emit(
            SceneConditionExtPlugUtil.mConditionListContainer?.getSceneConditionList(
                initialList
            ) ?: initialList
        )
    }
}
