package com.calverex.smart.scene.construct.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.ActionItemDiff
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ConstructActionItemBinding
import com.calverex.smart.scene.core.domain.edit.SceneDraft
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.launch

/**
 * The kinds of task the scene in the making can add: switch a device on or off (when the home has
 * one with a switch), run a tap-to-run scene (when the home has another) or send a notice
 * (automations only). The chosen kind goes to the page as the fragment
 * result REQUEST_KEY.
 */
internal class ConstructActionFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ConstructActionAdapter { item ->
            when {
                item.isManual && item.actionType == ACTION_PUSH ->
                    UIUtil.showToast(requireContext(), getString(R.string.scene_action_manual_no_push))
                item.disable -> UIUtil.showToast(requireContext(), getString(
                    if (item.actionType == ACTION_DEVICE) R.string.scene_action_no_device else R.string.scene_action_no_scene))
                else -> setFragmentResult(REQUEST_KEY, bundleOf(KEY_ACTION_TYPE to item.actionType))
            }
        }
        (view as RecyclerView).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            val draft = SceneDraft.scene.value
            val manual = draft?.conditions.isNullOrEmpty()
            val others = SceneRepository().getSceneList(RelationUtil.getRelationId_2())
                .filter { it.conditions.isNullOrEmpty() && it.id != draft?.id }
            adapter.submitList(listOf(
                ActionItem(ACTION_DEVICE, R.string.scene_action_device, R.drawable.smart_scenecontrol_icon_switch, manual, switchDevices().isEmpty()),
                ActionItem(ACTION_RUN_SCENE, R.string.scene_action_run_scene, R.drawable.smart_scene_control_icon_manual_execution, manual, others.isEmpty()),
                ActionItem(ACTION_PUSH, R.string.scene_action_push, R.drawable.smart_scenecontrol_icon_notice, manual)
            ))
        }
    }

    companion object {
        const val REQUEST_KEY = "construct_action"
        const val KEY_ACTION_TYPE = "action_type"
        const val ACTION_DEVICE = "dpIssue"
        const val ACTION_RUN_SCENE = "ruleTrigger"
        const val ACTION_PUSH = "appPushTrigger"

        /** The home's devices with an on/off data point, which a device task can switch. */
        fun switchDevices() = SceneRepository().getDevices().filter { device -> device.dps.values.any { it is Boolean } }
    }
}

internal class ConstructActionAdapter(private val onActionClickListener: (ActionItem) -> Unit) :
    ListAdapter<ActionItem, ConstructActionViewHolder>(ActionItemDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ConstructActionViewHolder(
        ConstructActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onActionClickListener)

    override fun onBindViewHolder(holder: ConstructActionViewHolder, position: Int) = holder.binding(getItem(position))
}

/** The plug-in conditions' list: rows as the main list's. */
internal typealias ExtConstructConditionAdapter = ConstructConditionAdapter
