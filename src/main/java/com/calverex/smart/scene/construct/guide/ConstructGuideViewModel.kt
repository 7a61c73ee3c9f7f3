package com.calverex.smart.scene.construct.guide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.extensions.getDefaultConditionMap
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.SceneDraft
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/** The scene builder: the kinds of condition offered, and whether the home has room for another scene. */
class ConstructGuideViewModel : ViewModel() {
    private val repository = SceneRepository()

    /** The home has as many tap-to-run scenes (automations) as it may. */
    var manualLimit = false
        private set
    var automationLimit = false
        private set

    init {
        viewModelScope.launch {
            val scenes = repository.getSceneList(RelationUtil.getRelationId_2())
            manualLimit = scenes.count { it.conditions.isNullOrEmpty() } >= MAX_SCENES
            automationLimit = scenes.count { !it.conditions.isNullOrEmpty() } >= MAX_SCENES
        }
    }

    fun getConditionItemList(): Flow<List<ConditionItem>> = flow {
        val codes = repository.getConditionTypes().data.orEmpty()
        emit(getDefaultConditionMap().filterKeys { it in codes }.values.toList())
    }

    /** The kinds of condition an installed plug-in adds. */
    fun getExtConditionItemList(): List<ConditionItem> =
        SceneConditionExtPlugUtil.mConditionListContainer?.getSceneConditionList(listOf()).orEmpty()

    /** Starts a new tap-to-run scene. */
    fun createManualCondition(type: Int) {
        SceneDraft.scene.value = NormalScene(null, "", listOf(), listOf())
    }

    companion object {
        const val MAX_SCENES = 100
    }
}
