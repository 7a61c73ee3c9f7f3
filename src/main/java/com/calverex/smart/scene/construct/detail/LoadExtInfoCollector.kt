/*
 * Copies the editable header fields of a loaded scene into a fresh ExtConditionParams and emits it
 * through the view model. These fields are the name, pre-conditions, color, icon, sticky flag,
 * rooms and match type. Null scene details are ignored, so the last emitted parameters remain in
 * place.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import kotlinx.coroutines.flow.FlowCollector

class LoadExtInfoCollector(
    private val viewModel: NormalSceneDetailViewModel
) : FlowCollector<NormalScene?> {

    override suspend fun emit(sceneDetail: NormalScene?) {
        L.d("EditScene", "loadExtInfo() sceneDetail on collect: $sceneDetail")
        if (sceneDetail != null) {
            viewModel._extConditionParams.emit(
                ExtConditionParams().apply {
                    this.sceneName = sceneDetail.name
                    this.scenePreConditions = sceneDetail.preConditions
                    this.displayColor = sceneDetail.displayColor
                    this.sceneIcon = sceneDetail.coverIcon
                    this.showTop = sceneDetail.isStickyOnTop
                    // Room ids are converted to Long. A null or empty list becomes a new empty
                    // mutable list, so bindRoomIds is never null on this path.
                    this.bindRoomIds =
                        sceneDetail.roomIds?.takeIf { it.isNotEmpty() }
                            ?.map { it.toLong() }?.toMutableList()
                            ?: mutableListOf()
                    L.d("EditScene", "bindRoomIds: $bindRoomIds, $sceneDetail")
                    this.conditionMatch =
                        ConditionMatch.getByValue(sceneDetail.matchType)
                }
            )
        }
    }
}
