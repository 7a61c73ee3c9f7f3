package com.calverex.smart.scene.condition.weather.detail;

import androidx.fragment.app.Fragment;

/**
 * Written by hand in the shape of the base Hilt generates for WeatherEnumFragment. The fragment
 * injects no members, so there is nothing to inject.
 */
public abstract class Hilt_WeatherEnumFragment extends Fragment {
}
