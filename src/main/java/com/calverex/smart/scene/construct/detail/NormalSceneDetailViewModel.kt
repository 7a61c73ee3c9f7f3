package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.SceneDraft
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A scene's page: the scene in the making (SceneDraft) and what the page shows of it, each kept by
 * its collector; saving and deleting it. A scene saved without a name is named once from its first
 * condition and task, and the new detail then saves it (auto-save).
 */
class NormalSceneDetailViewModel : ViewModel() {
    private val repository = SceneRepository()
    internal val _sceneDetail = MutableStateFlow<NormalScene?>(null)
    internal val _generateNameOnce = MutableStateFlow(false)
    internal val _sceneAutoSave = Channel<Boolean>(Channel.CONFLATED)
    internal val _deleteResult = MutableSharedFlow<Result<Boolean>>()
    internal val _saveResult = MutableSharedFlow<Result<NormalScene>>()
    internal val _extConditionParams = MutableStateFlow(ExtConditionParams())
    internal val _effectScopeParams = MutableStateFlow(EffectScopeParams())
    internal val _statusConditions = MutableStateFlow<List<SceneCondition>?>(null)
    internal val _conditionItemList = MutableStateFlow<List<ConditionItem>>(listOf())

    /** Loads the scene of that id into the draft (a new scene keeps the draft it has), then follows the draft. */
    fun load(sceneId: String?) {
        viewModelScope.launch {
            if (sceneId != null) {
                // A read error leaves the draft as it is rather than showing the scene as gone.
                SceneDraft.scene.value = try {
                    repository.getSceneDetail(RelationUtil.getRelationId_2(), sceneId, true)?.copy()
                } catch (e: IllegalStateException) {
                    L.e("EditScene", e.message, e)
                    return@launch
                }
            } else if (SceneDraft.scene.value == null) {
                SceneDraft.scene.value = NormalScene(null, "", listOf(), listOf())
            }
            val action = LoadSceneDetailAction(this@NormalSceneDetailViewModel)
            SceneDraft.scene.collect { action(Result.Success(it)) }
        }
        viewModelScope.launch { _sceneDetail.collect(LoadExtInfoCollector(this@NormalSceneDetailViewModel)) }
        viewModelScope.launch { _sceneDetail.collect(LoadEffectScopeCollector(this@NormalSceneDetailViewModel)) }
        viewModelScope.launch {
            _sceneDetail.map { scene ->
                Result.Success(scene?.let { s -> StatusConditions(s.conditions?.filter { it.condType == CONDITION_STYLE_STATUS }, s.subMatchType) })
            }.collect(LoadStatusConditionsCollector(this@NormalSceneDetailViewModel))
        }
        viewModelScope.launch {
            _statusConditions.collect { conditions ->
                val old = _effectScopeParams.value
                _effectScopeParams.emit(EffectScopeParams().apply {
                    scenePreConditions = old.scenePreConditions
                    statusConditionMatch = old.statusConditionMatch
                    statusConditions = conditions
                })
            }
        }
        viewModelScope.launch {
            _sceneDetail.map { repository.getConditionTypes() }.collect(LoadConditionItemListCollector(false, this@NormalSceneDetailViewModel))
        }
        viewModelScope.launch {
            for (save in _sceneAutoSave) if (save) saveNow()
        }
    }

    /** Saves the scene; one without a name gets one first, and the new detail saves it. */
    fun save() {
        val scene = _sceneDetail.value ?: return
        if (scene.name.isNullOrBlank()) {
            _generateNameOnce.value = true
            SceneDraft.update {
                name = listOfNotNull(conditions?.firstOrNull()?.exprDisplay, actions?.firstOrNull()?.entityName).joinToString(" ")
            }
        } else {
            viewModelScope.launch { saveNow() }
        }
    }

    private suspend fun saveNow() {
        val scene = _sceneDetail.value ?: return
        _saveResult.emit(repository.saveScene(RelationUtil.getRelationId_2(), scene))
    }

    fun deleteScene() {
        val scene = _sceneDetail.value ?: return
        viewModelScope.launch {
            flow { emit(repository.deleteScene(scene.id)) }.collect(DeleteSceneResultCollector(true, this@NormalSceneDetailViewModel, scene))
        }
    }

    fun deleteSendTianYanEvent(scene: NormalScene?) {
        AnalysisUtil.eventMap("scene_delete", "sceneId", scene?.id.orEmpty())
    }
}
