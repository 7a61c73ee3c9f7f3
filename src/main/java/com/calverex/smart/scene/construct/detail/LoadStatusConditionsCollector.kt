/*
 * Forwards only the condition list from a loaded status-conditions result into the view model.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.flow.FlowCollector

class LoadStatusConditionsCollector(
    private val viewModel: NormalSceneDetailViewModel
) : FlowCollector<Result<StatusConditions<SceneCondition>?>> {

    override suspend fun emit(result: Result<StatusConditions<SceneCondition>?>) {
        L.i(
            "EditScene",
            "loadEditStatusConditionsUseCase on collect, it.data: " + JSON.toJSONString(result.data)
        )
        // When the result carries no data, null is emitted rather than an empty list.
        viewModel._statusConditions.emit(result.data?.conditions)
    }
}
