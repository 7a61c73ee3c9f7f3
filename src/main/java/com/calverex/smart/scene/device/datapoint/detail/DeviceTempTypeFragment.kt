/*
 * Builds a temperature condition editor from an operator list and a seek bar, both backed by the
 * activity-scoped view model. The seek bar's integer progress is an index into the view model's
 * temperature range list. Operator clicks and user drags send their changes to the view model.
 * Collecting datapointDetail refreshes the operator list on every emission, but it only
 * re-initialises the seek bar and labels when neither local flag is set. The callbacks set these
 * flags and the collector clears them after each emission, so an update that follows a user edit
 * does not reset the bar.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.device.databinding.DeviceTempTypeFragmentBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.uispecs.component.SeekBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceTempTypeFragment : Hilt_DeviceTempTypeFragment() {

    /**
     * activityViewModels makes this the same instance the host activity and its other fragments
     * get, so state survives switching fragments.
     */
    private val viewModel: ConditionDatapointListViewModel by activityViewModels()

    private lateinit var binding: DeviceTempTypeFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeviceTempTypeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These flags are local to onViewCreated and captured by the closures, so a recreated view
        // starts with both false and fully initialises the bar.
        var changeValue = false
        var changeOperator = false
        val adapter = DeviceValueAdapter {
            changeOperator = true
            L.d(TAG, "onOperatorClick, changeOperator: $changeOperator, now: $it")
            viewModel.changeValueOperator(it)
        }
        binding.rvDeviceOperator.adapter = adapter
        binding.sbDeviceValue.setIndicatorPopupEnabled(false)
        binding.sbDeviceValue.setOnProgressChangeListener(object :
            SeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                if (!fromUser) return
                // The progress is used directly as an index into the scaled label list, with no
                // range check here.
                binding.tvDeviceValue.text = viewModel.getTempConvertWithScaleRangeList()?.get(value)
                changeValue = true
                L.d(TAG, "onProgressChanged, changeValue: $changeValue, now: $value")
                viewModel.updateValueData(value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        // launchWhenStarted suspends collection while the view is below STARTED and resumes it
        // afterwards.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.datapointDetail.collect {
                L.d(TAG, "datapointDetail on collect, changeValue: $changeValue, changeOperator: $changeOperator")
                it?.valueTypeData?.apply {
                    adapter.submitList(operators)
                    // Only reset the seek bar when the update was not caused by the user
                    if (!changeValue && !changeOperator) {
                        binding.sbDeviceValue.setProgressType(0)
                        binding.sbDeviceValue.setStep(1)
                        binding.sbDeviceValue.setMin(0)
                        // The max is the last index, so a 61-entry list gives progress 0..60. A
                        // null list gives max 0.
                        binding.sbDeviceValue.setMax((viewModel.getTempConvertRangeList()?.size ?: 1) - 1)
                        binding.sbDeviceValue.setProgress(value, false)
                        // An out-of-range stored value falls back to the first label. For example,
                        // value 70 with 61 entries shows list[0].
                        binding.tvDeviceValue.text = viewModel.getTempConvertWithScaleRangeList()?.let { list ->
                            if (value in (list.indices)) list[value] else list[0]
                        }
                        binding.tvValueUnit.text = viewModel.showTempUnit
                        binding.tvRangeStart.text =
                            "${viewModel.getTempConvertWithScaleRangeList()?.first()}${viewModel.showTempUnit}"
                        binding.tvRangeEnd.text =
                            "${viewModel.getTempConvertWithScaleRangeList()?.last()}${viewModel.showTempUnit}"
                    }
                }
                // The flags are cleared even when valueTypeData is null, so only the emission
                // right after an edit skips the reset.
                changeOperator = false
                changeValue = false
                L.d(TAG, "reset to false")
            }
        }
    }

    companion object {
        private const val TAG = "DeviceTempTypeFragment"
    }
}
