/*
 * Stores each loaded scene detail in the view model. When the name-generation flag is set, it also
 * requests an auto-save by sending true on the auto-save channel.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.onClosed

class LoadSceneDetailAction(
    private val viewModel: NormalSceneDetailViewModel
) {

    suspend operator fun invoke(result: Result<NormalScene?>) {
        L.i(
            "EditScene",
            "loadEditSceneUseCase on collect, nameGenerated: " + viewModel._generateNameOnce.value + ", it.data: " + JSON.toJSONString(
                result.data
            )
        )
        viewModel._sceneDetail.emit(result.data)
        // The closed check skips a channel that is already shut. The channel can still close
        // before trySend, so onClosed turns that case into an exception, and the catch below
        // passes it to L.e instead of letting it escape.
        if (viewModel._generateNameOnce.value && !viewModel._sceneAutoSave.isClosedForSend) {
            try {
                viewModel._sceneAutoSave.trySend(true).onClosed {
                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                }
                L.d("EditScene", "_sceneAutoSave send true successful.")
            } catch (e: Exception) {
                L.e("EditScene", e.message, e)
            }
        }
    }
}
