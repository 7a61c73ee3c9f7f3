/*
 * Shows the condition-type picker of the construct guide and shares ConstructGuideViewModel with
 * the host activity. Two lists use one click handler: the main list follows a flow, and the extra
 * list gets one snapshot. A tap first checks the creation limit for its type, then logs an event
 * and either creates the condition in the view model or launches the creation screen.
 */
package com.calverex.smart.scene.construct.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ConstructConditionFragmentBinding
import com.calverex.smart.scene.core.getSceneType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class ConstructConditionFragment : Fragment() {

    /**
     * activityViewModels gives this fragment the same instance as the activity and its other
     * fragments.
     */
    private val viewModel: ConstructGuideViewModel by activityViewModels()

    private lateinit var binding: ConstructConditionFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConstructConditionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onConditionClickListener: (Int) -> Unit = {
            if (!checkCreateLimit(it)) {
                val keyValue = LinkedHashMap<String, String>()
                // The scene type derived from the tapped type is sent as the "position" value of
                // the event.
                keyValue["position"] = getSceneType(it)
                AnalysisUtil.eventMap("thing_3i3h1yt4hyn6agp70qf37iq0bf0uh7sh", keyValue)
                // Type 99 is a manual (tap-to-run) scene
                when (it) {
                    99 -> viewModel.createManualCondition(it)
                    else -> SceneUtil.launchCreateCondition(it, requireActivity())
                }
            }
        }
        val constructConditionAdapter = ConstructConditionAdapter(onConditionClickListener)
        binding.rvConstructCondition.adapter = constructConditionAdapter

        val extConstructConditionAdapter = ExtConstructConditionAdapter(onConditionClickListener)
        binding.rvExtConstructCondition.adapter = extConstructConditionAdapter
        // The list is submitted only once, so later changes to it are not shown until the view is
        // created again.
        extConstructConditionAdapter.submitList(viewModel.getExtConditionItemList())

        // launchWhenStarted pauses collection while the view is stopped. The scope ends with the
        // view lifecycle, so the adapter is never updated after the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getConditionItemList().collect {
                constructConditionAdapter.submitList(it)
            }
        }
    }

    /**
     * Returns true when the limit for the tapped type has been reached, after showing the matching
     * toast. Type 99 checks manualLimit, and every other type checks automationLimit.
     */
    private fun checkCreateLimit(mIftt: Int): Boolean {
        return if (mIftt == 99) {
            if (viewModel.`manualLimit`) {
                UIUtil.showToast(requireContext(), getString(R.string.thing_scene_touch_max_count_limit))
            }
            viewModel.`manualLimit`
        } else {
            if (viewModel.`automationLimit`) {
                UIUtil.showToast(requireContext(), getString(R.string.thing_scene_auto_max_count_limit))
            }
            viewModel.`automationLimit`
        }
    }

}
