package com.calverex.smart.scene.condition.weather.detail

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

/** When, around sunrise or sunset (the weatherSubType argument), the condition comes true: at it, or up to an hour before or after. */
class SunTimerDialogFragment : DialogFragment() {
    private val viewModel: WeatherDetailViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val subType = requireArguments().getString(EXTRA_SUB_TYPE).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setItems(OFFSETS.map { timerFormat(requireContext(), it, subType) }.toTypedArray()) { _, which ->
                viewModel.updateSunTimer(subType, OFFSETS[which])
            }.create()
    }

    companion object {
        private const val EXTRA_SUB_TYPE = "weather_sub_type"
        private val OFFSETS = listOf(0, -60, -30, 30, 60)

        fun newInstance(weatherSubType: String) = SunTimerDialogFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_SUB_TYPE, weatherSubType) }
        }
    }
}
