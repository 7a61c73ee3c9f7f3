package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The scene being built or changed, shared by the scene page and the condition and task pages it
 * opens. Each change puts a new copy in, so its watchers see it; the scene page empties it when it
 * closes. The scene builder opens the page of a scene that its condition pages start.
 */
object SceneDraft {
    val scene = MutableStateFlow<NormalScene?>(null)

    fun update(change: NormalScene.() -> Unit) {
        scene.value = scene.value?.copy()?.apply(change)
    }

    /** Adds a condition; with no scene in the making, starts a new automation with it. */
    fun addCondition(condition: SceneCondition) {
        if (scene.value == null) {
            scene.value = NormalScene(null, "", listOf(condition), listOf())
        } else {
            update { conditions = conditions.orEmpty() + condition }
        }
    }

    fun addAction(action: SceneAction) {
        update { actions = actions.orEmpty() + action }
    }
}
