/*
 * Rebuilds the effect scope parameters whenever a non-null scene detail arrives, taking
 * pre-conditions and the status match type from the view model's stored scene detail. A null scene
 * emits nothing, so the current parameters stay as they are.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import kotlinx.coroutines.flow.FlowCollector

class LoadEffectScopeCollector(
    private val viewModel: NormalSceneDetailViewModel
) : FlowCollector<NormalScene?> {

    override suspend fun emit(sceneDetail: NormalScene?) {
        L.d("EditScene", "loadEffectScope() sceneDetail on collect: $sceneDetail")
        if (sceneDetail != null) {
            val old = viewModel._effectScopeParams.value
            viewModel._effectScopeParams.emit(
                EffectScopeParams().apply {
                    this.scenePreConditions = viewModel._sceneDetail.value?.preConditions
                    this.statusConditionMatch =
                        ConditionMatch.getByValue(viewModel._sceneDetail.value?.subMatchType)
                    // Copying from the previous parameters keeps status conditions edited earlier
                    // from being reset by a reload.
                    this.statusConditions = old.statusConditions
                }
            )
        }
    }
}
