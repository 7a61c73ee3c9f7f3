/*
 * Receives the outcome of a scene deletion and forwards it to the detail view model. When the
 * deletion succeeded and the constructor flag asks for it, deleteSendTianYanEvent is called with
 * the deleted scene before the result is emitted.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.flow.FlowCollector

class DeleteSceneResultCollector(
    private val isNeedTianYanEvent: Boolean,
    private val viewModel: NormalSceneDetailViewModel,
    private val deleteScene: NormalScene?
) : FlowCollector<Result<Boolean>> {

    override suspend fun emit(result: Result<Boolean>) {
        if (result.succeeded && isNeedTianYanEvent) {
            viewModel.deleteSendTianYanEvent(deleteScene)
        }
        viewModel._deleteResult.emit(result)
    }
}
