package com.calverex.smart.scene.device.datapoint.detail;

import androidx.fragment.app.Fragment;

/**
 * Written by hand in the shape of the base Hilt generates for DeviceTempTypeFragment. The fragment
 * injects no members, so there is nothing to inject.
 */
public abstract class Hilt_DeviceTempTypeFragment extends Fragment {
}
