/*
 * Shows recommended scenes as a horizontally scrolling row of cards in a bottom-anchored dialog.
 * The list arrives as a serializable argument under "scene_bean", is read in onCreateView and
 * handed to RecommendListAdapter in initView. Tapping a card opens the recommendation detail
 * through the recommend service with a result launcher, and a successful result switches to the
 * scene tab and closes the dialog. Pad mode is read once in onCreate; it sets the card width in
 * initView and the window width and padding in onStart.
 */
package com.calverex.smart.scene.recommend.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.recommend.databinding.RecommendDialogFragmentBinding
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil
import com.calverex.smart.scene.recommend.widget.HorizontalItemDecoration

class RecommendDialogFragment : DialogFragment() {
    private lateinit var binding: RecommendDialogFragmentBinding
    private var smartSceneBeans: List<RecommendScene>? = null
    private var pad = false
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    private fun initView() {
        val rvCard = binding.rvCard
        rvCard.layoutManager = LinearLayoutManager(rvCard.context,LinearLayoutManager.HORIZONTAL,false)
        // The argument list must be non-null here. A single card is centred in its RelativeLayout
        // parent instead of getting the spacing decoration used between several cards.
        if (smartSceneBeans!!.size == 1) {
            val layoutParams = rvCard.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        } else {
            rvCard.addItemDecoration(HorizontalItemDecoration(rvCard.context))
        }
        // The card width given to the adapter is the available width minus 76dp. That width is the
        // pad popup's first size-spec element in pad mode and the screen width otherwise; for
        // example, if 76dp converts to 228px, a 1080px screen gives 852px.
        var padding = 0
        padding = if (pad) {
            val padPopupSizeSpec: IntArray =
                PadWrapperUtil.getPadPopupSizeSpec(requireContext())
            padPopupSizeSpec[0] - UIUtil.dp2px(requireContext(), 76f)
        } else {
            UIUtil.getScreenWidth() - UIUtil.dp2px(rvCard.context, 76f)
        }
        // The lambda reads startForResult only when a card is tapped, so it is already assigned
        // even though initView runs before the registration in onCreateView.
        val recommendListAdapter = RecommendListAdapter(padding, { smartSceneBean: RecommendScene, _: Int ->
            MicroServiceUtil.getRecommendService()
                ?.launchRecommendDetailForResult(
                    startForResult, requireContext(),
                    smartSceneBean.recommendId, "home_dialog", smartSceneBean
                )
            // The click is recorded even when the recommend service is null and nothing was
            // launched.
            RecommendAnalysisUtil.recommendDialogClick(smartSceneBean)
        })
        recommendListAdapter.submitList(smartSceneBeans)
        rvCard.adapter = recommendListAdapter
        // dismissAllowingStateLoss does not throw if the host state has already been saved.
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogActivity)
        pad = PadWrapperUtil.isPadMode
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecommendDialogFragmentBinding.inflate(inflater, container, false)
        // Unchecked cast; callers must put a non-null List of RecommendScene under this key,
        // because initView dereferences it with !!.
        smartSceneBeans = arguments?.getSerializable("scene_bean") as List<RecommendScene>?
        initView()
        // Registering in onCreateView keeps registration before the fragment reaches STARTED,
        // which registerForActivityResult requires.
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if ((result.resultCode == Activity.RESULT_OK) || (result.resultCode == 1)) {
                    RouterManager.launchSceneTab(requireContext())
                    dismissAllowingStateLoss()
                }
            }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the size, gravity and padding set here apply to
        // the shown dialog.
        val window = dialog?.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            if (pad) {
                layoutParams.width = PadWrapperUtil.getPadPopupSizeSpec(requireContext())[0]
                window.decorView.setPadding(
                    0, 0, 0, UIUtil.dp2px(
                        requireContext(), 20f
                    )
                )
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.decorView.setPadding(
                    UIUtil.dp2px(requireContext(), 14f),
                    0,
                    UIUtil.dp2px(requireContext(), 14f),
                    UIUtil.dp2px(requireContext(), 14f)
                )
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            // Taps outside the dialog do not dismiss it, so the close button and back press remain
            // the ways to close it.
            if (dialog != null) dialog!!.setCanceledOnTouchOutside(false)
            window.setWindowAnimations(R.style.ThingCommonDialogBottomAnimation)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val fragment = manager.findFragmentByTag(tag)
        if (fragment != null) {// 防止重复实例化对象
            // An existing fragment under the same tag is removed first, so a repeated call
            // replaces the earlier dialog rather than stacking another.
            val ft = manager.beginTransaction()
            ft.remove(fragment)
            ft.commitAllowingStateLoss()
        }
        // If super.show throws IllegalStateException, for example after the manager's state is
        // saved, the exception is printed and swallowed, and no dialog appears.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

}
